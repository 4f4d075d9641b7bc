/*
 * Finds the bubble's eight views by id in the inflated tree and stores them in the
 * AchievementBubbleBinding fields. mapBindings fills a nine-slot array using the static id table,
 * and the constructor casts each slot, tags the root FrameLayout and requests a first rebind.
 * Because the layout binds no data, executeBindings, setVariable and onFieldChange do no view
 * work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import happy.paint.coloring.color.number.R;

public class AchievementBubbleBindingImpl extends AchievementBubbleBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers start at 1 because slot 0 holds the root; for example, R.id.ivArrow fills slot
    // 1, which reaches the parent as ivArrow.
    sViewsWithIds.put(R.id.ivArrow, 1);
    sViewsWithIds.put(R.id.shadowRoot, 2);
    sViewsWithIds.put(R.id.bg, 3);
    sViewsWithIds.put(R.id.fl_icon, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.iv_small_icon, 6);
    sViewsWithIds.put(R.id.tv_achievement_title, 7);
    sViewsWithIds.put(R.id.tv_desc, 8);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootLayout;

  public AchievementBubbleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AchievementBubbleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order: bg is slot 3, flIcon is slot 4 and ivArrow
    // is slot 1. Changing the table without updating these indexes would put views into the wrong
    // fields.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.minovex.color.common.widget.shadow.ShadowConstraintLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Nothing in the layout depends on data, so a rebind updates no view and just resets the flags
   * under the monitor.
   */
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
