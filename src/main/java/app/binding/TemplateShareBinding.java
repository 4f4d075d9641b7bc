/*
 * Holds a background FrameLayout and a TemplateHeavyWorkloadView content view as public final
 * fields, supplied by a subclass through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateHeavyWorkloadView;

public abstract class TemplateShareBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout contentBg;
  @NonNull
  public final TemplateHeavyWorkloadView contentView;

  /**
   * Takes the background first and the content view second; both are marked non-null and fixed
   * once set.
   */
  protected TemplateShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentBg, TemplateHeavyWorkloadView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBg = contentBg;
    this.contentView = contentView;
  }
}
