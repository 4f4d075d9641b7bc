/*
 * Holds final references to a card's two MinovexMaterialButton views, a ShapeCatchImageView cover,
 * a label and a ConstraintLayout, set once by a subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;

public abstract class ShapeCatchButtonBinding extends ViewDataBinding {
  @NonNull
  public final MinovexMaterialButton primaryButton;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final MinovexMaterialButton secondaryButton;

  @NonNull
  public final ShapeCatchImageView coverImage;

  @NonNull
  public final AppCompatTextView labelText;

  /**
   * The contentLayout parameter is stored in the contentRoot field. The two buttons share a type,
   * so passing primaryButton and secondaryButton swapped compiles but exchanges them.
   */
  protected ShapeCatchButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MinovexMaterialButton primaryButton, ConstraintLayout contentLayout,
      MinovexMaterialButton secondaryButton, ShapeCatchImageView coverImage,
      AppCompatTextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.contentRoot = contentLayout;
    this.secondaryButton = secondaryButton;
    this.coverImage = coverImage;
    this.labelText = labelText;
  }
}
