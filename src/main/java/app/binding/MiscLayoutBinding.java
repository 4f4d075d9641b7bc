/*
 * Exposes a text view, an image view, a linear layout and a ConstraintLayout field named
 * rootLayout to subclasses, which pass them in through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MiscLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final AppCompatImageView imageView;
  @NonNull
  public final TextView textView;
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters come as text, image, root layout, linear layout, which differs from the field
   * order; rootLayout is set independently of the _root view handed to the parent.
   */
  protected MiscLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, AppCompatImageView imageView, ConstraintLayout rootLayout,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
  }
}
