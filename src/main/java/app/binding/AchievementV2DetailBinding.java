/*
 * Holds typed references to the twenty-six views of the achievement detail screen and provides
 * static inflate methods that build an instance from the achievement_v2_detail_fragment layout.
 * Callers normally use the three-argument inflate, which forwards to the four-argument form with
 * the data binding library's default component. That form hands the layout id to
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding the library
 * maps to it. The constructor only stores references, so every view is reachable as soon as
 * inflation returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView;
import com.minovex.bussiness.common.achievement.ui.AchievementV2DetailBGView;
import com.minovex.bussiness.common.achievement.ui.AchievementV2StageRecyclerView;
import com.minovex.bussiness.common.achievement.ui.LottieDetailBgView;
import com.minovex.bussiness.common.achievement.ui.LottieShimmerView;
import com.minovex.bussiness.common.achievement.ui.LottieStarView;
import com.minovex.bussiness.common.ui.TouchFrameLayout;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCShapeTextView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementV2DetailBinding extends ViewDataBinding {

  @NonNull
  public final ZCTextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ZCImageView firstImage;

  @NonNull
  public final AchievementV2BadgeView badgeView;

  @NonNull
  public final ZCImageView secondImage;

  @NonNull
  public final TouchFrameLayout touchLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ZCShapeTextView firstShapeText;

  @NonNull
  public final ZCTextView subtitleText;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * This is a different view from detailBgLayout: this one is a LottieDetailBgView and that one an
   * AchievementV2DetailBGView, and the binding holds both at once.
   */
  @NonNull
  public final LottieDetailBgView detailBgView;

  @NonNull
  public final LottieStarView starView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A Space takes up room in the layout but draws nothing, so this field matters only for its size
   * and position.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final ZCImageView thirdImage;

  @NonNull
  public final AchievementV2StageRecyclerView stageList;

  @NonNull
  public final ZCShapeTextView secondShapeText;

  @NonNull
  public final ZCTextView footerText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ShapeableImageView shapeImageView;

  @NonNull
  public final TextView plainText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AchievementV2DetailBGView detailBgLayout;

  @NonNull
  public final LottieShimmerView shimmerView;

  @NonNull
  public final SingleBackTitleBar titleBar;

  /**
   * Arguments are stored in the order given. Several parameters share a type: three ZCImageView,
   * three ZCTextView, two ZCShapeTextView and two ConstraintLayout. A call that swaps two of them
   * still compiles and silently wires the wrong view to a field.
   */
  protected AchievementV2DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZCTextView titleText, LinearLayout contentLayout, ZCImageView firstImage,
      AchievementV2BadgeView badgeView, ZCImageView secondImage, TouchFrameLayout touchLayout,
      ConstraintLayout rootLayout, ZCShapeTextView firstShapeText, ZCTextView subtitleText,
      FrameLayout containerLayout, LottieDetailBgView detailBgView, LottieStarView starView,
      ProgressBar progressBar, Space spacer, ZCImageView thirdImage,
      AchievementV2StageRecyclerView stageList, ZCShapeTextView secondShapeText,
      ZCTextView footerText, View dividerView, ShapeableImageView shapeImageView, TextView plainText,
      ConstraintLayout bottomLayout, AppCompatImageView closeIcon, AchievementV2DetailBGView detailBgLayout,
      LottieShimmerView shimmerView, SingleBackTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.badgeView = badgeView;
    this.secondImage = secondImage;
    this.touchLayout = touchLayout;
    this.rootLayout = rootLayout;
    this.firstShapeText = firstShapeText;
    this.subtitleText = subtitleText;
    this.containerLayout = containerLayout;
    this.detailBgView = detailBgView;
    this.starView = starView;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.thirdImage = thirdImage;
    this.stageList = stageList;
    this.secondShapeText = secondShapeText;
    this.footerText = footerText;
    this.dividerView = dividerView;
    this.shapeImageView = shapeImageView;
    this.plainText = plainText;
    this.bottomLayout = bottomLayout;
    this.closeIcon = closeIcon;
    this.detailBgLayout = detailBgLayout;
    this.shimmerView = shimmerView;
    this.titleBar = titleBar;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one. With
   * attachToRoot true the inflated view is added to root; with false, root, if not null, only
   * supplies layout parameters.
   */
  @NonNull
  public static AchievementV2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument replaces the default binding component for this one inflation only.
   */
  @Deprecated
  @NonNull
  public static AchievementV2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The hard-coded layout id decides which binding comes back. If it named a layout whose
    // binding is not an AchievementV2DetailBinding, the cast to the return type would fail at
    // runtime with a ClassCastException.
    return ViewDataBinding.<AchievementV2DetailBinding>inflateInternal(inflater, R.layout.achievement_v2_detail_fragment, root, attachToRoot, component);
  }
}
