/*
 * Binds a layout with several top-level views, so the constructors take a View array instead of a
 * single root. With no id table, mapBindings can place the three text views in slots 0 to 2 only
 * through their binding tags, and the first root becomes the binding's root.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FinishWorkMultipleBindingImpl extends FinishWorkMultipleBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public FinishWorkMultipleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }
  private FinishWorkMultipleBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Only roots[0] is passed up as the root view, while setRootTag below tags every entry of
    // roots.
    super(bindingComponent, roots[0], 0
        , (com.minovex.bussiness.common.ui.LineDividerTextView) bindings[0]
        , (com.minovex.bussiness.common.ui.LineDividerTextView) bindings[1]
        , (com.minovex.bussiness.common.ui.LineDividerTextView) bindings[2]
        );
    // Each text view carries the tag mapBindings used to find it, and clearing all three frees
    // their plain tags.
    this.textFirst.setTag(null);
    this.textSecond.setTag(null);
    this.textThird.setTag(null);
    // Tags every root with this binding, so the library can find the binding from any one of them.
    setRootTag(roots);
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
