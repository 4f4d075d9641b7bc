/*
 * Wires an eleven-slot view hierarchy into the PanelBaseBinding parent. The static id table tells
 * mapBindings which slot each view fills, and the private constructor casts those slots into the
 * parent's fields, tags the root and marks the binding dirty. With no variables or observed
 * fields, a rebind only clears mDirtyFlags and leaves every view untouched.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import happy.paint.coloring.color.number.R;

public class AchieveNewBindingImpl extends PanelBaseBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Filled once at class load, before any constructor hands it to mapBindings; slot 0 stays free
   * for the root, giving 11 slots in all.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.achieve_new_root_bg, 1);
    sViewsWithIds.put(R.id.coordinator, 2);
    sViewsWithIds.put(R.id.bottom_sheet, 3);
    sViewsWithIds.put(R.id.achieve_new_sheet_bg, 4);
    sViewsWithIds.put(R.id.achieve_new_image, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.sub_title, 7);
    sViewsWithIds.put(R.id.desc, 8);
    sViewsWithIds.put(R.id.explore_btn, 9);
    sViewsWithIds.put(R.id.close, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public AchieveNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private AchieveNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: the first is slot 5
    // (R.id.achieve_new_image) and the second is slot 1 (R.id.achieve_new_root_bg). Each cast
    // throws if the layout holds another view class at that id.
    super(bindingComponent, root, 0
        , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.minovex.bussiness.common.ui.TouchImageView) bindings[10]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (com.minovex.bussiness.common.ui.CommonButton) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones by now; invalidateAll narrows
    // it to 1, which is still non-zero, and requests the first rebind only after every view is
    // assigned.
    invalidateAll();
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
