/*
 * Holds final references to a share sheet's views, set once by a subclass constructor. Among them
 * are a close label, a picture view, a background image, a scroll container and an action button.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.multi_share.MultiPicView;

public abstract class MultiShareBinding extends ViewDataBinding {
  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatTextView btnClose;

  @NonNull
  public final MultiPicView multi;

  @NonNull
  public final ShapeCatchImageView bgImg;

  @NonNull
  public final View imageWrapper;

  @NonNull
  public final NestedScrollView contentContainer;

  @NonNull
  public final CommonButton buttonView;

  /**
   * dividerTop and imageWrapper are both plain View. Swapping their positions still compiles but
   * mixes them up.
   */
  protected MultiShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTop, AppCompatTextView btnClose, MultiPicView multi,
      ShapeCatchImageView bgImg, View imageWrapper, NestedScrollView contentContainer,
      CommonButton buttonView) {
    // Fields are assigned in parameter order, which is also their declaration order, so a call can
    // be checked against the field list.
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTop = dividerTop;
    this.btnClose = btnClose;
    this.multi = multi;
    this.bgImg = bgImg;
    this.imageWrapper = imageWrapper;
    this.contentContainer = contentContainer;
    this.buttonView = buttonView;
  }
}
