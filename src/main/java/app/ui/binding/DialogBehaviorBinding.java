/*
 * Binds an inflated dialog layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up the two child views by id and casts the root
 * to LinearLayoutCompat. The one-argument inflate passes a null parent and never attaches. Callers
 * read exportButton and tableLayout directly and use getRoot as the content view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.minovex.journeymap.replay.view.CommonImagesRecyclerView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

/**
 * Views of dialog_behavior_analyze, the time-per-number table. bind fills every field or throws.
 */
public final class DialogBehaviorBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView exportButton;

  @NonNull
  public final CommonImagesRecyclerView tableLayout;

  private DialogBehaviorBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView exportButton, @NonNull CommonImagesRecyclerView tableLayout) {
    this.rootView = rootView;
    this.exportButton = exportButton;
    this.tableLayout = tableLayout;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.dialog_behavior_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBehaviorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming the view it was
    // looking for, so both misses share one error path; only a full match reaches the return.
    missingId: {
      id = IdRes.export;
      AppCompatTextView exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = IdRes.tableLayout;
      CommonImagesRecyclerView tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new DialogBehaviorBinding((LinearLayoutCompat) rootView, exportButton, tableLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
