/*
 * Holds the views of a list screen for a subclass to supply: a title bar, a load-status view, a
 * RecyclerView, a touch-handling group, and header. The header is itself a binding of an included
 * layout, not a view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CollectListBinding extends ViewDataBinding {
  @NonNull
  public final com.minovex.bussiness.common.ui.title.SingleBackTitleBar titleBar;

  @NonNull
  public final com.minovex.bussiness.common.ui.LoadStatusView loadStatus;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemList;

  /**
   * Because this is typed as ImageOverlayBinding, callers reach the header's views through that
   * binding's own fields.
   */
  @NonNull
  public final ImageOverlayBinding header;

  @NonNull
  public final com.minovex.bussiness.collect.ui.TouchLayoutGroup touchGroup;

  protected CollectListBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.minovex.bussiness.common.ui.title.SingleBackTitleBar titleBar,
      com.minovex.bussiness.common.ui.LoadStatusView loadStatus,
      androidx.recyclerview.widget.RecyclerView itemList,
      ImageOverlayBinding header,
      com.minovex.bussiness.collect.ui.TouchLayoutGroup touchGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.loadStatus = loadStatus;
    this.itemList = itemList;
    this.header = header;
    this.touchGroup = touchGroup;
  }
}
