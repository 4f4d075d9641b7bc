/*
 * Holds typed references to the five required child views of a color panel layout whose root is a
 * LinearLayout. bind finds each child by id in a fixed order and fails fast on the first one
 * absent. There is no inflate method, so the caller inflates the layout and passes its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.journeymap.replay.detail.panel.CircularProgress;
import com.minovex.journeymap.replay.detail.panel.ColorPanelBgView;

import journey.resources.IdRes;

import androidx.viewbinding.ViewBindings;

public final class ColorPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView num;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ColorPanelBgView panelBg;

  @NonNull
  public final CircularProgress progress;

  @NonNull
  public final AppCompatTextView progressCount;

  private ColorPanelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView num,
      @NonNull ConstraintLayout panel, @NonNull ColorPanelBgView panelBg,
      @NonNull CircularProgress progress, @NonNull AppCompatTextView progressCount) {
    this.rootView = rootView;
    this.num = num;
    this.panel = panel;
    this.panelBg = panelBg;
    this.progress = progress;
    this.progressCount = progressCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so breaking out of this block carries
    // the id of the first missing view to the error below.
    missingId: {
      id = IdRes.num;
      AppCompatTextView num = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = IdRes.panel;
      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = IdRes.panel_bg;
      ColorPanelBgView panelBg = (ColorPanelBgView) ViewBindings.findChildViewById(rootView, id);
      if (panelBg == null) {
        break missingId;
      }

      id = IdRes.progress;
      CircularProgress progress = (CircularProgress) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdRes.progress_count;
      AppCompatTextView progressCount =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a LinearLayout.
      return new ColorPanelBinding((LinearLayout) rootView, num, panel, panelBg, progress,
          progressCount);
    }
    // getResourceName turns the numeric id into a package:type/name string, such as
    // pkg:id/panel_bg, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
