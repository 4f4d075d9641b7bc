/*
 * Abstract data binding for a colour guide view. It holds a title TextView, an icon, a FrameLayout
 * for content and an InterceptConstraintLayout, and does no inflation or setup of its own.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.guide.InterceptConstraintLayout;

public abstract class ColorGuideBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final InterceptConstraintLayout interceptLayout;

  /**
   * Only stores the four views. Each has its own type, so the compiler rejects a misordered call.
   */
  protected ColorGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, AppCompatImageView iconView, FrameLayout contentLayout,
      InterceptConstraintLayout interceptLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.interceptLayout = interceptLayout;
  }
}
