package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.multi_share.MultiPicView;

/**
 * Abstract holder of the views. A subclass supplies each one through the constructor.
 */
public abstract class MultiShareBinding extends ViewDataBinding {
  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MultiPicView picView;

  @NonNull
  public final ShapeCatchImageView shapeImage;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CommonButton confirmButton;

  /**
   * dividerTop and dividerBottom are both plain View. Swapping their positions still compiles but
   * mixes them up.
   */
  protected MultiShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerTop, AppCompatTextView titleText, MultiPicView picView,
      ShapeCatchImageView shapeImage, View dividerBottom, NestedScrollView scrollView,
      CommonButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerTop = dividerTop;
    this.titleText = titleText;
    this.picView = picView;
    this.shapeImage = shapeImage;
    this.dividerBottom = dividerBottom;
    this.scrollView = scrollView;
    this.confirmButton = confirmButton;
  }
}
