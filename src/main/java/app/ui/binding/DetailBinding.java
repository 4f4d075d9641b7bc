/*
 * Typed holder of the views of the activity_behavior_detail layout. inflate builds the layout and
 * hands its root to bind, which looks up twelve child ids in order inside a labelled block; the
 * first null breaks out to code that reports that id in a NullPointerException. Only when every
 * lookup succeeds does the private constructor store them, so no field is ever null, and getRoot
 * returns the root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.minovex.journeymap.replay.detail.panel.ColorSelectionView;
import com.minovex.journeymap.replay.view.CommonImagesRecyclerView;
import com.minovex.journeymap.replay.view.LoadStatusView;
import com.minovex.paintcolor.view.PaintColorView;

import journey.resources.IdRes;
import journey.resources.LayoutRes;

import androidx.viewbinding.ViewBindings;

/**
 * Views of activity_behavior_detail, the replay screen. bind fills every field or throws.
 */
public final class DetailBinding {
  /**
   * The layout root, taken as given by bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from IdRes.paint_view.
   */
  @NonNull
  public final PaintColorView paintView;

  /**
   * Bound from IdRes.nav_back.
   */
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Bound from IdRes.menu.
   */
  @NonNull
  public final AppCompatImageView saveButton;

  /**
   * Bound from IdRes.info.
   */
  @NonNull
  public final AppCompatTextView infoText;

  /**
   * Bound from IdRes.scale.
   */
  @NonNull
  public final AppCompatTextView scaleText;

  /**
   * Bound from IdRes.toast_list.
   */
  @NonNull
  public final CommonImagesRecyclerView tipList;

  /**
   * Bound from IdRes.selection_view.
   */
  @NonNull
  public final ColorSelectionView panelView;

  /**
   * Bound from IdRes.play_state.
   */
  @NonNull
  public final AppCompatImageView playButton;

  /**
   * Bound from IdRes.current_time.
   */
  @NonNull
  public final AppCompatTextView currentTimeText;

  /**
   * Bound from IdRes.seek_bar.
   */
  @NonNull
  public final AppCompatSeekBar progressBar;

  /**
   * Bound from IdRes.total_time.
   */
  @NonNull
  public final AppCompatTextView totalTimeText;

  /**
   * Bound from IdRes.load_progress.
   */
  @NonNull
  public final LoadStatusView loadingView;

  /**
   * Private; only bind calls it, after every view has been found.
   */
  private DetailBinding(@NonNull ConstraintLayout rootView, @NonNull PaintColorView paintView, @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView saveButton, @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView scaleText, @NonNull CommonImagesRecyclerView tipList, @NonNull ColorSelectionView panelView, @NonNull AppCompatImageView playButton, @NonNull AppCompatTextView currentTimeText, @NonNull AppCompatSeekBar progressBar, @NonNull AppCompatTextView totalTimeText, @NonNull LoadStatusView loadingView) {
    this.rootView = rootView;
    this.paintView = paintView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.infoText = infoText;
    this.scaleText = scaleText;
    this.tipList = tipList;
    this.panelView = panelView;
    this.playButton = playButton;
    this.currentTimeText = currentTimeText;
    this.progressBar = progressBar;
    this.totalTimeText = totalTimeText;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout params stay unresolved until someone adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case and added by hand below, so bind always gets the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(LayoutRes.activity_behavior_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path below knows which id came back null.
    int id;
    // Any null lookup leaves this block early; falling off its end cannot happen, since its last
    // statement returns.
    missingId: {
      id = IdRes.paint_view;
      PaintColorView paintView = ViewBindings.findChildViewById(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      id = IdRes.nav_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = IdRes.menu;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = IdRes.info;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = IdRes.scale;
      AppCompatTextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = IdRes.toast_list;
      CommonImagesRecyclerView tipList = ViewBindings.findChildViewById(rootView, id);
      if (tipList == null) {
        break missingId;
      }

      id = IdRes.selection_view;
      ColorSelectionView panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = IdRes.play_state;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = IdRes.current_time;
      AppCompatTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = IdRes.seek_bar;
      AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.total_time;
      AppCompatTextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = IdRes.load_progress;
      LoadStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DetailBinding((ConstraintLayout) rootView, paintView, backButton, saveButton, infoText, scaleText, tipList, panelView, playButton, currentTimeText, progressBar, totalTimeText, loadingView);
    }
    // The full resource name of the missing id, of the form package:id/entry, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
