/*
 * Exposes five views of a card layout as public final fields: a button, the content container, two
 * image views and a tag text. A subclass fills them through the protected constructor. With no
 * inflate method here, an instance can exist only as a subclass built over an existing view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.aldatix.AldaTixTagTextView;

/**
 * Abstract holder for five final views, each set once. Subclasses pass btnOpen, contentRoot,
 * shapeImage, photoImage, tagText in that order.
 */
public abstract class CommonButtonCardBinding extends ViewDataBinding {

  @NonNull
  public final CommonButton btnOpen;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ShapeCatchImageView shapeImage;

  @NonNull
  public final ShapeableImageView photoImage;

  @NonNull
  public final AldaTixTagTextView tagText;

  protected CommonButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton btnOpen, ConstraintLayout contentRoot, ShapeCatchImageView shapeImage,
      ShapeableImageView photoImage, AldaTixTagTextView tagText) {
    // The @NonNull marks are not checked, so a null argument leaves its field null.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.contentRoot = contentRoot;
    this.shapeImage = shapeImage;
    this.photoImage = photoImage;
    this.tagText = tagText;
  }
}
