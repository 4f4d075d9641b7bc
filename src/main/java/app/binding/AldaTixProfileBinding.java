/*
 * Holds final references to the twenty-two views of a profile screen layout, from a loading view
 * and avatar to a cover, medal stack, progress bar and several value labels. A subclass
 * constructor finds these views and passes them in one call. Each field is written once there and
 * never reassigned, so callers read views from these fields instead of looking them up by id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.color.ui.MedalStackView;
import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.hard.ColorLoadingHardView;
import com.minovex.bussiness.common.uikit.recyclerview.RatioFrameLayout;
import com.minovex.bussiness.aldatix.view.AldaTixIconTextView;

public abstract class AldaTixProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ColorLoadingHardView loadingView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final CommonNavIcon navIcon;

  /**
   * Declared as plain View, so any view type in that place of the layout is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final MedalStackView medalStack;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final AppCompatTextView levelText;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final RatioFrameLayout ratioFrame;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AldaTixIconTextView iconText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Typed ConstraintLayout, unlike rootFrame; which of the two is the view passed as _root is
   * decided by the subclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A long positional list with repeated types: six AppCompatTextView, four ConstraintLayout and
   * two ShapeableImageView, among others. The compiler only catches mistakes across types, and a
   * swap within a type binds the wrong view. Parameter order here matches field declaration order,
   * which helps when checking a call.
   */
  protected AldaTixProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame, ColorLoadingHardView loadingView, ShapeableImageView avatarImage,
      CommonNavIcon navIcon, View divider, ConstraintLayout contentLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, MedalStackView medalStack,
      ConstraintLayout badgeLayout, ProgressBar progressBar, CardView cardView,
      ConstraintLayout infoLayout, AppCompatTextView levelText, ShapeableImageView coverImage,
      FrameLayout coverFrame, RatioFrameLayout ratioFrame, AppCompatTextView countText,
      AppCompatTextView dateText, AldaTixIconTextView iconText, AppCompatTextView valueText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.loadingView = loadingView;
    this.avatarImage = avatarImage;
    this.navIcon = navIcon;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.medalStack = medalStack;
    this.badgeLayout = badgeLayout;
    this.progressBar = progressBar;
    this.cardView = cardView;
    this.infoLayout = infoLayout;
    this.levelText = levelText;
    this.coverImage = coverImage;
    this.coverFrame = coverFrame;
    this.ratioFrame = ratioFrame;
    this.countText = countText;
    this.dateText = dateText;
    this.iconText = iconText;
    this.valueText = valueText;
    this.rootLayout = rootLayout;
  }
}
