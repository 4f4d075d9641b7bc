/*
 * Abstract holder for six views of a search screen: the ConstraintLayout root, a result list, a
 * load status view, the search input, a tips view and a title bar. They are set once, in parameter
 * order, through the protected constructor. With no inflate method here, instances come only from
 * a subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.bussiness.search.view.SearchEditText;
import com.minovex.bussiness.search.view.SearchRecyclerView;
import com.minovex.bussiness.search.view.SearchTipsView;

public abstract class SearchPageBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SearchRecyclerView list;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final SearchEditText searchInput;

  @NonNull
  public final SearchTipsView tipsView;

  @NonNull
  public final SingleBackTitleBar titleBar;

  protected SearchPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, SearchRecyclerView list, LoadStatusView loadStatus,
      SearchEditText searchInput, SearchTipsView tipsView, SingleBackTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.list = list;
    this.loadStatus = loadStatus;
    this.searchInput = searchInput;
    this.tipsView = tipsView;
    this.titleBar = titleBar;
  }
}
