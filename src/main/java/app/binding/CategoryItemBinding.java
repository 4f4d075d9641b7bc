/*
 * Holds typed references to the four views of the item_dialog_category_v2 layout and inflates that
 * layout. inflate supplies the default binding component and delegates to inflateWithComponent,
 * where ViewDataBinding.inflateInternal builds the view tree and returns its binding, which is
 * cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class CategoryItemBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Parameters arrive as divider, icon, badge, label, which is not the field declaration order, so
   * a subclass must pass its views in parameter order.
   */
  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatImageView icon, AppCompatImageView badge, AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.icon = icon;
    this.badge = badge;
    this.label = label;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object b_Component) {
    // The cast succeeds only when the binding created for this layout is this class or a subclass;
    // any other type throws ClassCastException here.
    return ((CategoryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_category_v2, root, attachToRoot, b_Component));
  }
}
