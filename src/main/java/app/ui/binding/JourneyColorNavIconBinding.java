/*
 * Binds a merge layout of a background image and an icon image that are inflated straight into a
 * caller's ViewGroup. A merge layout has no root of its own, so the parent becomes the binding's
 * root and bind searches it for both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class JourneyColorNavIconBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView navBg;

  @NonNull
  public final AppCompatImageView navIcon;

  private JourneyColorNavIconBinding(@NonNull View rootView,
      @NonNull ShapeableImageView navBg, @NonNull AppCompatImageView navIcon) {
    this.rootView = rootView;
    this.navBg = navBg;
    this.navIcon = navIcon;
  }

  @NonNull
  public static JourneyColorNavIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because a merge layout needs a parent to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is ignored and
    // parent itself is bound.
    inflater.inflate(LayoutRes.merge_journey_color_nav_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static JourneyColorNavIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.nav_bg;
      ShapeableImageView navBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (navBg == null) {
        break missingId;
      }

      id = IdRes.nav_icon;
      AppCompatImageView navIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (navIcon == null) {
        break missingId;
      }

      // rootView stays a plain View because any ViewGroup can host the merged children.
      return new JourneyColorNavIconBinding(rootView, navBg, navIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
