/*
 * Abstract holder for a ShapeTouchFrameLayout, a RatioImageView and a ProgressBar, set once
 * through the protected constructor. The constructor takes image, progress, frame, which differs
 * from the field order, so subclasses must follow the parameters.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.RatioImageView;
import com.minovex.bussiness.common.uikit.ShapeTouchFrameLayout;

public abstract class ProgressImageBinding extends ViewDataBinding {

  @NonNull
  public final ShapeTouchFrameLayout frame;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final ProgressBar progress;

  protected ProgressImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView image, ProgressBar progress, ShapeTouchFrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.progress = progress;
    this.frame = frame;
  }
}
