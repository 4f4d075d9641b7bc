/*
 * Abstract data binding pairing a SingleBackTitleBar and a ProgressBar with a FrameLayout for
 * content, exposed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

public abstract class ProgressTitleBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SingleBackTitleBar titleBar;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * The three views have distinct types, so a misordered call fails to compile.
   */
  protected ProgressTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, SingleBackTitleBar titleBar, FrameLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.contentLayout = contentLayout;
  }
}
