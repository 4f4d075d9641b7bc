/*
 * Abstract data binding for a navigation view. It holds a FrameLayout container, two CommonNavIcon
 * views and a RecyclerView, and sets none of them up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.common.ui.CommonNavIcon;

public abstract class NavBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final CommonNavIcon firstNavIcon;

  @NonNull
  public final CommonNavIcon secondNavIcon;

  @NonNull
  public final RecyclerView listView;

  /**
   * firstNavIcon and secondNavIcon share the CommonNavIcon type, so only their order in the call
   * decides which view each field gets.
   */
  protected NavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, CommonNavIcon firstNavIcon, CommonNavIcon secondNavIcon,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.firstNavIcon = firstNavIcon;
    this.secondNavIcon = secondNavIcon;
    this.listView = listView;
  }
}
