/*
 * Binds a dialog layout made of a load-status view and a user list, rooted in a
 * LinearLayoutCompat. inflate builds the layout and hands its root to bind, which looks up both
 * children and returns them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.minovex.journeymap.replay.view.CommonImagesRecyclerView;
import com.minovex.journeymap.replay.view.LoadStatusView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class DialogUserListBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LoadStatusView loadStatus;

  @NonNull
  public final CommonImagesRecyclerView userList;

  private DialogUserListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LoadStatusView loadStatus, @NonNull CommonImagesRecyclerView userList) {
    this.rootView = rootView;
    this.loadStatus = loadStatus;
    this.userList = userList;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.loadStatus;
      LoadStatusView loadStatus = (LoadStatusView) ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      // The field is named userList but the view is looked up by the luid_list id, so renaming
      // either side means updating this line.
      id = IdRes.luid_list;
      CommonImagesRecyclerView userList =
          (CommonImagesRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // Only reached when both lookups succeed; a root that is not a LinearLayoutCompat makes this
      // cast throw.
      return new DialogUserListBinding((LinearLayoutCompat) rootView, loadStatus, userList);
    }
    // Control reaches here only through a break, so id is the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
