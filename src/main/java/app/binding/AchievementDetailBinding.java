/*
 * Binds the achievement detail screen's views. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 27-slot array. The private constructor
 * casts each slot to its widget type and passes them to AchievementV2DetailBinding in that class's
 * parameter order. No variables or observable fields are bound, so the only state is pendingFlags:
 * invalidateAll raises it and executeBindings clears it. The constructor ends with invalidateAll,
 * so a new instance reports pending bindings until its first rebind pass runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AchievementDetailBinding extends AchievementV2DetailBinding {

  /**
   * There are no included layouts, so mapBindings gets null here and fills every slot either from
   * a binding tag or from the id table below.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is absent because the root is
    // found by its binding tag, not by id. Slots 1 to 26 are fixed here, so the casts in the
    // private constructor must use the same numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.root_bg, 1);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailEffectLightLottie, 2);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailContent, 3);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailEffect, 4);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailEffectStar, 5);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailBadgeShadow, 6);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailBadge, 7);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.shimmerView, 8);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailTime, 9);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailTitle, 10);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailDetail, 11);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailCount, 12);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailAvailableRewardGroup, 13);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailAvailableRewardImg, 14);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailAvailableRewardCount, 15);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailProgress, 16);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailProgressAndRewardOverlapping, 17);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailReward, 18);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailStages, 19);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.achDetailCalm, 20);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.titleBar, 21);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_view, 22);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_bg, 23);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.ic_hint, 24);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.baseLine, 25);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.hint_btn_status, 26);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

  /**
   * Starts at -1, so every bit reads as dirty before the constructor's invalidateAll sets it to 1.
   * Any non-zero value means a rebind is owed.
   */
  private long pendingFlags = -1L;

  public AchievementDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 is the slot count: the root at 0 plus the 26 ids mapped above, the highest being 26. A
    // smaller count would leave no room for slot 26 in the array that mapBindings fills.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, INCLUDES, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1L;
    }
    requestRebind();
  }

  private AchievementDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. For example, slot 15 goes
    // first and slot 21 last. Reordering either list swaps widgets of the same type without any
    // error, or fails a cast at runtime.
    super(bindingComponent, root, 0
        , (com.minovex.widget.ZCTextView) bindings[15]
        , (android.widget.LinearLayout) bindings[13]
        , (com.minovex.widget.ZCImageView) bindings[14]
        , (com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView) bindings[7]
        , (com.minovex.widget.ZCImageView) bindings[6]
        , (com.minovex.bussiness.common.ui.TouchFrameLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.minovex.widget.ZCShapeTextView) bindings[12]
        , (com.minovex.widget.ZCTextView) bindings[11]
        , (FrameLayout) bindings[4]
        , (com.minovex.bussiness.common.achievement.ui.LottieDetailBgView) bindings[2]
        , (com.minovex.bussiness.common.achievement.ui.LottieStarView) bindings[5]
        , (android.widget.ProgressBar) bindings[16]
        , (android.widget.Space) bindings[17]
        , (com.minovex.widget.ZCImageView) bindings[18]
        , (com.minovex.bussiness.common.achievement.ui.AchievementV2StageRecyclerView) bindings[19]
        , (com.minovex.widget.ZCShapeTextView) bindings[9]
        , (com.minovex.widget.ZCTextView) bindings[10]
        , (View) bindings[25]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[23]
        , (android.widget.TextView) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
        , (com.minovex.bussiness.common.achievement.ui.AchievementV2DetailBGView) bindings[1]
        , (com.minovex.bussiness.common.achievement.ui.LottieShimmerView) bindings[8]
        , (com.minovex.bussiness.common.ui.title.SingleBackTitleBar) bindings[21]
        );
    // Slot 0 is the root ConstraintLayout, located through its tag. The tag is cleared so the view
    // no longer carries the mapping marker, and setRootTag then links the root to this binding.
    this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
