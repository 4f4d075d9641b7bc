/*
 * Typed holder of the views of the activity_behavior_home layout. inflate builds the layout and
 * hands its root to bind, which looks up twelve child ids in a fixed order inside a labelled
 * block; the first null breaks out to code that names that id in a NullPointerException. Only when
 * every lookup succeeds does the private constructor store them, so no field is ever null, and
 * getRoot returns the root cast to CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.minovex.journeymap.replay.view.CommonImagesRecyclerView;
import com.minovex.journeymap.replay.view.LoadStatusView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_behavior_home, the recorded-paint list with its filters. bind fills every field or throws.
 */
public final class ActivityBehaviorViewBinding {
  /**
   * The layout root; bind takes it as given rather than looking it up, and callers reach it
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from IdRes.appbar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound from IdRes.nav_back.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Bound from IdRes.luid.
   */
  @NonNull
  public final AppCompatEditText luidsEt;

  /**
   * Bound from IdRes.img_id.
   */
  @NonNull
  public final AppCompatEditText paintIdsEt;

  /**
   * Bound from IdRes.platform_android.
   */
  @NonNull
  public final AppCompatTextView androidTv;

  /**
   * Bound from IdRes.platform_ios.
   */
  @NonNull
  public final AppCompatTextView iosTv;

  /**
   * Bound from IdRes.device_mobile.
   */
  @NonNull
  public final AppCompatTextView phoneTv;

  /**
   * Bound from IdRes.device_tablet.
   */
  @NonNull
  public final AppCompatTextView tabletTv;

  /**
   * Bound from IdRes.search.
   */
  @NonNull
  public final AppCompatTextView searchTv;

  /**
   * Bound from IdRes.paint_rv.
   */
  @NonNull
  public final CommonImagesRecyclerView paintRv;

  /**
   * Bound from IdRes.status.
   */
  @NonNull
  public final LoadStatusView statusView;

  /**
   * Bound from IdRes.top.
   */
  @NonNull
  public final AppCompatImageView topIcon;

  /**
   * Private, so instances come only from bind after each argument has been checked for null.
   */
  private ActivityBehaviorViewBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull AppCompatImageView backIcon, @NonNull AppCompatEditText luidsEt, @NonNull AppCompatEditText paintIdsEt, @NonNull AppCompatTextView androidTv, @NonNull AppCompatTextView iosTv, @NonNull AppCompatTextView phoneTv, @NonNull AppCompatTextView tabletTv, @NonNull AppCompatTextView searchTv, @NonNull CommonImagesRecyclerView paintRv, @NonNull LoadStatusView statusView, @NonNull AppCompatImageView topIcon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backIcon = backIcon;
    this.luidsEt = luidsEt;
    this.paintIdsEt = paintIdsEt;
    this.androidTv = androidTv;
    this.iosTv = iosTv;
    this.phoneTv = phoneTv;
    this.tabletTv = tabletTv;
    this.searchTv = searchTv;
    this.paintRv = paintRv;
    this.statusView = statusView;
    this.topIcon = topIcon;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBehaviorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBehaviorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind receives the same root
    // either way; parent serves only to resolve layout params.
    View root = inflater.inflate(LayoutRes.activity_behavior_home, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBehaviorViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this block on null; the return at its end is reached only when all
    // twelve views were found.
    missingId: {
      id = IdRes.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.nav_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = IdRes.luid;
      AppCompatEditText luidsEt = ViewBindings.findChildViewById(rootView, id);
      if (luidsEt == null) {
        break missingId;
      }

      id = IdRes.img_id;
      AppCompatEditText paintIdsEt = ViewBindings.findChildViewById(rootView, id);
      if (paintIdsEt == null) {
        break missingId;
      }

      id = IdRes.platform_android;
      AppCompatTextView androidTv = ViewBindings.findChildViewById(rootView, id);
      if (androidTv == null) {
        break missingId;
      }

      id = IdRes.platform_ios;
      AppCompatTextView iosTv = ViewBindings.findChildViewById(rootView, id);
      if (iosTv == null) {
        break missingId;
      }

      id = IdRes.device_mobile;
      AppCompatTextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = IdRes.device_tablet;
      AppCompatTextView tabletTv = ViewBindings.findChildViewById(rootView, id);
      if (tabletTv == null) {
        break missingId;
      }

      id = IdRes.search;
      AppCompatTextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = IdRes.paint_rv;
      CommonImagesRecyclerView paintRv = ViewBindings.findChildViewById(rootView, id);
      if (paintRv == null) {
        break missingId;
      }

      id = IdRes.status;
      LoadStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = IdRes.top;
      AppCompatImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ActivityBehaviorViewBinding((CoordinatorLayout) rootView, appBar, backIcon, luidsEt, paintIdsEt, androidTv, iosTv, phoneTv, tabletTv, searchTv, paintRv, statusView, topIcon);
    }
    // Turns the id into its full resource name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
