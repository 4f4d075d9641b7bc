/*
 * Holds final references to a category tab's views, two icons, a TabCategoryLineView and a title,
 * set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.ui.TabCategoryLineView;

public abstract class TabCategoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final TabCategoryLineView lineView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView rightIcon;

  /**
   * leftIcon and rightIcon share a type, so passing them swapped compiles but puts each icon on
   * the other side.
   */
  protected TabCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView leftIcon, TabCategoryLineView lineView, TextView titleText,
      AppCompatImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.lineView = lineView;
    this.titleText = titleText;
    this.rightIcon = rightIcon;
  }
}
