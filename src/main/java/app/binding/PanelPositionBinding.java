/*
 * Holds the root, divider, icon, title and position-switch list of a panel layout, storing each
 * once in the protected constructor after ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PanelPositionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView panelIcon;

  @NonNull
  public final com.minovex.bussiness.color.panel.PanelPositionSwitchRecyclerView positionSwitchList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView panelTitle;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout panelRoot;

  @NonNull
  public final View panelDivider;

  /**
   * Parameters arrive as panelRoot, panelDivider, panelIcon, positionSwitchList, panelTitle, which
   * differs from field order. Subclasses must follow the parameter order; panelDivider is typed
   * only as View, so it would accept a wrong view without complaint.
   */
  protected PanelPositionBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout panelRoot,
      View panelDivider, androidx.appcompat.widget.AppCompatImageView panelIcon,
      com.minovex.bussiness.color.panel.PanelPositionSwitchRecyclerView positionSwitchList,
      androidx.appcompat.widget.AppCompatTextView panelTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panelRoot = panelRoot;
    this.panelDivider = panelDivider;
    this.panelIcon = panelIcon;
    this.positionSwitchList = positionSwitchList;
    this.panelTitle = panelTitle;
  }
}
