/*
 * Abstract binding base holding a shapeable image, a frame, a texture view and an image view, all
 * supplied by subclass constructors.
 */
package app.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * The fields are final, so a subclass must pass every view at construction; localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected ShapeImageBinding(Object component, View root, int localFieldCount,
          ShapeableImageView shapeImage, FrameLayout frame, TextureView textureView,
          AppCompatImageView imageView) {
    super(component, root, localFieldCount);
    this.shapeImage = shapeImage;
    this.frame = frame;
    this.textureView = textureView;
    this.imageView = imageView;
  }
}
