/*
 * Holds final references to an image card's views, set once by a subclass constructor: a
 * ShapeTouchFrameLayout wrapper, a RatioImageView, a ShapeableImageView, a badge icon and a label.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.uikit.RatioImageView;
import com.minovex.bussiness.common.uikit.ShapeTouchFrameLayout;

public abstract class RatioShapeImageBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTouchFrameLayout touchLayout;

  @NonNull
  public final RatioImageView ratioImage;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final AppCompatImageView badgeIcon;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * ShapeableImageView extends AppCompatImageView, so a shape image passed in the badgeIcon slot
   * would still compile; keep the declared order.
   */
  protected RatioShapeImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTouchFrameLayout touchLayout, RatioImageView ratioImage, ShapeableImageView shapeImage,
      AppCompatImageView badgeIcon, AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchLayout = touchLayout;
    this.ratioImage = ratioImage;
    this.shapeImage = shapeImage;
    this.badgeIcon = badgeIcon;
    this.labelText = labelText;
  }
}
