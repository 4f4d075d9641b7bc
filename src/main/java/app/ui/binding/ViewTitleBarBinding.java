/*
 * Binds a title bar layout rooted in a ConstraintLayout, with a back navigation icon and a title
 * text view. inflate creates the view tree with optional attachment to a parent, and bind resolves
 * both children by id before wrapping them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.journeymap.replay.view.CommonColorNavIcon;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class ViewTitleBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonColorNavIcon navBack;

  @NonNull
  public final AppCompatTextView navTitle;

  private ViewTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonColorNavIcon navBack, @NonNull AppCompatTextView navTitle) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.navTitle = navTitle;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate exists, so callers always choose the parent and the
    // attachment; attaching is done by addView, not by the inflater.
    View root = inflater.inflate(LayoutRes.view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.nav_back;
      CommonColorNavIcon navBack = (CommonColorNavIcon) ViewBindings.findChildViewById(rootView, id);
      if (navBack == null) {
        break missingId;
      }

      id = IdRes.nav_title;
      AppCompatTextView navTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast throws if the root is another layout
      // type.
      return new ViewTitleBarBinding((ConstraintLayout) rootView, navBack, navTitle);
    }
    // id still holds the failing lookup's id, for example nav_title when only the back icon was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
