/*
 * Builds a MiscLayoutBinding from an inflated root. A static table places toast_root, content and
 * ivArrow into slots 1 to 3, and the root arrives in slot 0. The class declares no view field of
 * its own; it hands all four slots to the superclass and then works on the inherited rootLayout.
 * As in the other bindings here, mDirtyFlags is the only state it keeps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ToastArrowBinding extends MiscLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so a pending binding is reported until executeBindings clears it. The
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toast_root, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ivArrow, 3);
    }

    @Override
    protected void executeBindings() {
        // Guarded by this instance's monitor, shared with hasPendingBindings and invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ToastArrowBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 4 covers slot 0 and the highest mapped slot, 3 (R.id.ivArrow).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToastArrowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to MiscLayoutBinding in this order: content (slot 2) as TextView, ivArrow (slot
        // 3), the root (slot 0) as ConstraintLayout, then toast_root (slot 1) as LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        // rootLayout is declared in the superclass, so the super call must have assigned it before
        // this line runs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after construction is complete, so the requested rebind sees every view in place.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change ever requests a rebind.
        return false;
    }
}
