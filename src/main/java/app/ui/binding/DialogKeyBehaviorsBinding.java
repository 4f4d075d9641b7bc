/*
 * Binds a dialog layout whose root is a LinearLayoutCompat holding an analyze text view and two
 * image recycler lists. The inflate overloads create the view tree from the dialog layout and pass
 * its root to bind. bind resolves the three children by id and throws, naming the first one
 * missing.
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

public final class DialogKeyBehaviorsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView analyze;

  @NonNull
  public final CommonImagesRecyclerView behaviorList;

  @NonNull
  public final CommonImagesRecyclerView behaviorSummary;

  private DialogKeyBehaviorsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView analyze, @NonNull CommonImagesRecyclerView behaviorList,
      @NonNull CommonImagesRecyclerView behaviorSummary) {
    this.rootView = rootView;
    this.analyze = analyze;
    this.behaviorList = behaviorList;
    this.behaviorSummary = behaviorSummary;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeyBehaviorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller is responsible for adding getRoot() to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeyBehaviorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so the child is added at most once, by the addView below.
    View root = inflater.inflate(LayoutRes.dialog_key_behaviors, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeyBehaviorsBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that lookup's id, so the
    // error reports exactly which view the layout lacks.
    missingId: {
      id = IdRes.analyze;
      AppCompatTextView analyze = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (analyze == null) {
        break missingId;
      }

      id = IdRes.behavior_list;
      CommonImagesRecyclerView behaviorList =
          (CommonImagesRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (behaviorList == null) {
        break missingId;
      }

      id = IdRes.behavior_summary;
      CommonImagesRecyclerView behaviorSummary =
          (CommonImagesRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (behaviorSummary == null) {
        break missingId;
      }

      return new DialogKeyBehaviorsBinding((LinearLayoutCompat) rootView, analyze, behaviorList,
          behaviorSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
