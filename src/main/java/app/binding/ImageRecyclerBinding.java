/*
 * Exposes an image view, a divider, a recycler list and a text view to subclasses through public
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageRecyclerBinding extends ViewDataBinding {

  @NonNull
  public final ImageView imageView;
  @NonNull
  public final View dividerView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView textView;

  /**
   * The parameter order (image, recycler, text, divider) differs from the field declaration order,
   * so subclasses must follow the parameter list, not the fields.
   */
  protected ImageRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, RecyclerView recyclerView, TextView textView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.dividerView = dividerView;
  }
}
