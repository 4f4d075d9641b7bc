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

/**
 * Binds a category screen's seven views. Each is final and non-null, set once in the constructor.
 */
public abstract class CategoryBinding extends ViewDataBinding {

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CategoryEditButton editButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Arguments must arrive in field order; the three layout types differ, but a swap of two
   * same-typed views would compile.
   */
  protected CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ConstraintLayout contentLayout, CategoryEditButton editButton,
      CoordinatorLayout coordinatorLayout, RecyclerView listView, AppCompatImageView iconView,
      AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.editButton = editButton;
    this.coordinatorLayout = coordinatorLayout;
    this.listView = listView;
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
