/*
 * Abstract data-binding holder for a guiding arrow toast. A subclass passes five views to the
 * constructor, which runs the ViewDataBinding setup and then stores each view in a public final
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.recyclerview.ToastBgView;

public abstract class GuidingArrowToastBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconImage;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final TextView textView;
  @NonNull
  public final ToastBgView toastBgView;

  /**
   * Expects textView, imageView, iconImage, toastBgView, frameLayout. An AppCompatImageView is
   * also an ImageView, so passing iconImage as imageView still compiles.
   */
  protected GuidingArrowToastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ImageView imageView, AppCompatImageView iconImage,
      ToastBgView toastBgView, FrameLayout frameLayout) {
    // Java runs the ViewDataBinding constructor first, so the view fields are still null until the
    // assignments below.
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.iconImage = iconImage;
    this.toastBgView = toastBgView;
    this.frameLayout = frameLayout;
  }
}
