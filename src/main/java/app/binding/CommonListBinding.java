/*
 * Exposes a list screen's recycler view, empty-state view and header text to subclasses, which
 * pass them in through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.my_gallery.list.CommonRecyclerView;

public abstract class CommonListBinding extends ViewDataBinding {

  @NonNull
  public final CommonRecyclerView commonRecyclerView;
  @NonNull
  public final View emptyView;
  @NonNull
  public final AppCompatTextView headerText;

  /**
   * The parameter order matches the field order, so a subclass passes the recycler first, then the
   * empty view, then the header.
   */
  protected CommonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView commonRecyclerView, View emptyView, AppCompatTextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonRecyclerView = commonRecyclerView;
    this.emptyView = emptyView;
    this.headerText = headerText;
  }
}
