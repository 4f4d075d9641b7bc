package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.i_2;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.aldatix.AldaTixTagTextView;

/**
 * Abstract holder for five final views, each set once. Subclasses pass actionButton, container,
 * shapeImage, photoImage, tagText in that order.
 */
public abstract class CommonButtonCardBinding extends i_2 {

  @NonNull
  public final CommonButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeCatchImageView shapeImage;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final AldaTixTagTextView tagText;

  protected CommonButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton actionButton, ConstraintLayout container, ShapeCatchImageView shapeImage,
      ShapeableImageView photoImage, AldaTixTagTextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.shapeImage = shapeImage;
    this.photoImage = photoImage;
    this.tagText = tagText;
  }
}
