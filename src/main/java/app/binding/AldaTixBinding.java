/*
 * Holds public references to the views of a feed layout for a concrete subclass to supply: a back
 * button, two nav icons, an avatar, a title, a divider, a content area with a guideline, a feed
 * list, a load-status view and an empty-state layout. The protected constructor passes the binding
 * component, root and observed-field count to ViewDataBinding, then stores each view once. The
 * fields are final, so they cannot be swapped after construction.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AldaTixBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline contentGuideline;

  @NonNull
  public final com.minovex.bussiness.aldatix.view.AldaTixRecyclerView feedList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  @NonNull
  public final com.minovex.bussiness.common.ui.button.CommonIconButton backButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView avatarView;

  @NonNull
  public final com.minovex.bussiness.common.ui.LoadStatusView loadStatus;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final com.minovex.bussiness.common.ui.CommonNavIcon leftNavIcon;

  @NonNull
  public final com.minovex.bussiness.common.ui.CommonNavIcon rightNavIcon;

  @NonNull
  public final View dividerView;

  /**
   * Parameters arrive in a different order from the field declarations, starting with dividerView
   * and ending with titleText. A subclass must pass its views in this order. Otherwise same-typed
   * arguments, such as the two CommonNavIcon or the two ConstraintLayout views, end up in each
   * other's fields with no compile or runtime error.
   */
  protected AldaTixBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView,
      com.minovex.bussiness.common.ui.button.CommonIconButton backButton,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      androidx.constraintlayout.widget.Guideline contentGuideline,
      com.minovex.bussiness.common.ui.CommonNavIcon leftNavIcon,
      androidx.appcompat.widget.AppCompatImageView avatarView,
      com.minovex.bussiness.common.ui.CommonNavIcon rightNavIcon,
      com.minovex.bussiness.aldatix.view.AldaTixRecyclerView feedList,
      com.minovex.bussiness.common.ui.LoadStatusView loadStatus,
      androidx.constraintlayout.widget.ConstraintLayout emptyLayout,
      androidx.appcompat.widget.AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.contentGuideline = contentGuideline;
    this.leftNavIcon = leftNavIcon;
    this.avatarView = avatarView;
    this.rightNavIcon = rightNavIcon;
    this.feedList = feedList;
    this.loadStatus = loadStatus;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
  }
}
