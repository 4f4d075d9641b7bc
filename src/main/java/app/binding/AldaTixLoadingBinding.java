/*
 * Binds a layout of twenty-one identified views plus a ConstraintLayout root to fields declared in
 * the superclass. The public constructor maps the tree into 22 slots. The private constructor
 * casts each slot to the type of its matching superclass parameter, following parameter order
 * rather than slot order. The layout declares no variables and observes no fields. As a result,
 * executeBindings only clears the dirty flag, while invalidateAll sets the flag and schedules a
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class AldaTixLoadingBinding extends AldaTixProfileBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.view_color_draw, 1);
    sViewsWithIds.put(R.id.loading_root, 2);
    sViewsWithIds.put(R.id.loading_bg, 3);
    sViewsWithIds.put(R.id.loading_back, 4);
    sViewsWithIds.put(R.id.guide_skip, 5);
    sViewsWithIds.put(R.id.skip_text, 6);
    sViewsWithIds.put(R.id.tvAldaTix, 7);
    sViewsWithIds.put(R.id.tvAldaTixDesc, 8);
    sViewsWithIds.put(R.id.tvLoadingDesc, 9);
    sViewsWithIds.put(R.id.hardView, 10);
    sViewsWithIds.put(R.id.thumb_view, 11);
    sViewsWithIds.put(R.id.radius_view, 12);
    sViewsWithIds.put(R.id.iv_thumb, 13);
    sViewsWithIds.put(R.id.loading_tv, 14);
    sViewsWithIds.put(R.id.tv_earn_badge_tips, 15);
    sViewsWithIds.put(R.id.medal_stack_view, 16);
    sViewsWithIds.put(R.id.progressBar, 17);
    sViewsWithIds.put(R.id.loading_slow_tv, 18);
    sViewsWithIds.put(R.id.trans_view, 19);
    sViewsWithIds.put(R.id.thumb_trans, 20);
    sViewsWithIds.put(R.id.new_user_guide, 21);
  }
  /**
   * All bits are set at construction, so a pass counts as pending until executeBindings first
   * resets the flag to 0.
   */
  private long mDirtyFlags = -1L;

  public AldaTixLoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // 22 is the root slot plus the 21 entries of sViewsWithIds; an id mapped to index 22 or higher
    // would fall outside the array.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, 
        sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private AldaTixLoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Slots are passed out of order: the first argument is slot 5 (guide_skip) as a FrameLayout,
    // and slot 0, the root, is the thirteenth argument.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (com.minovex.bussiness.common.ui.hard.ColorLoadingHardView) bindings[10]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
        , (com.minovex.bussiness.common.ui.CommonNavIcon) bindings[4]
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (com.minovex.bussiness.color.ui.MedalStackView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
        , (android.widget.ProgressBar) bindings[17]
        , (androidx.cardview.widget.CardView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[20]
        , (android.widget.FrameLayout) bindings[11]
        , (com.minovex.bussiness.common.uikit.recyclerview.RatioFrameLayout) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (com.minovex.bussiness.aldatix.view.AldaTixIconTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        );
    // Clears the layout tag left on the superclass's rootLayout view after mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and calls requestRebind, so the first pass is scheduled as soon as the
    // binding exists.
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Passing localFieldCount 0 registers no observable fields, so this always returns false
        // and no field change triggers a rebind.
        return false;
    }
}
