/*
 * Exposes a load-more recycler view and its coordinator layout to subclasses, which supply both
 * through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.LoadMoreRecyclerView;

public abstract class LoadMoreRecyclerBinding extends ViewDataBinding {

  @NonNull
  public final LoadMoreRecyclerView recyclerView;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The recycler comes before the coordinator; both fields are final and set once.
   */
  protected LoadMoreRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadMoreRecyclerView recyclerView, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
  }
}
