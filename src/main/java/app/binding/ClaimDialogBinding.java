/*
 * Binds a dialog layout made of a content container, a top image, a title and two buttons under a
 * ConstraintLayout root. The public constructor maps the root and five ids into six slots. The
 * private constructor casts them in superclass parameter order and keeps the root privately. With
 * no variables or observed fields, a binding pass does nothing but reset the dirty flag that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ClaimDialogBinding extends ShapeCatchButtonBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.contentRoot, 1);
    sViewsWithIds.put(R.id.ivTopImage, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.btnClaim, 4);
    sViewsWithIds.put(R.id.ivClose, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ClaimDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // 6 equals the root slot plus the 5 ids in sViewsWithIds.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, 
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

  private ClaimDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Arguments differ from slot order: btnClaim (slot 4) and ivClose (slot 5) are both button
    // types, with contentRoot (slot 1) passed between them.
    super(bindingComponent, root, 0
        , (com.minovex.bussiness.common.ui.button.MinovexMaterialButton) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.minovex.bussiness.common.ui.button.MinovexMaterialButton) bindings[5]
        , (com.minovex.bussiness.common.ui.ShapeCatchImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 =
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag from the root now that mapping is done.
    this.mboundView0.setTag(null);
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
