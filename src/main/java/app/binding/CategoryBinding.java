/*
 * Abstract data binding for a category screen. It holds final references to seven views: a
 * CoordinatorLayout, a ConstraintLayout kept as bottomSheet, a RecyclerView list, a
 * CategoryEditButton, an icon, a title and a background view. It has no inflate method, so an
 * instance can only be a subclass built through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.library.category.widget.CategoryEditButton;

public abstract class CategoryBinding extends ViewDataBinding {

  @NonNull
  public final View bgView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final CategoryEditButton editButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgView, ConstraintLayout bottomSheet, CategoryEditButton editButton,
      CoordinatorLayout coordinatorLayout, RecyclerView list, AppCompatImageView iconView,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.bottomSheet = bottomSheet;
    this.editButton = editButton;
    this.coordinatorLayout = coordinatorLayout;
    this.list = list;
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
