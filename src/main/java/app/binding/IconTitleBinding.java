/*
 * Abstract binding base holding an icon ImageView and a title TextView, which subclass
 * constructors supply once through final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class IconTitleBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  protected IconTitleBinding(Object component, View root, int localFieldCount, ImageView icon,
          TextView title) {
    super(component, root, localFieldCount);
    this.icon = icon;
    this.title = title;
  }
}
