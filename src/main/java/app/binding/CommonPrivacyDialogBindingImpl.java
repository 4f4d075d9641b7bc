/*
 * Binds the privacy dialog layout to views found by id and passes them to the ButtonBarBinding
 * superclass as typed fields. The public constructor has ViewDataBinding map the whole view tree
 * into a seven-slot array, then the private one casts each slot and schedules a first bind. Since
 * there are no variables or observed fields, a bind pass only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchConstraintLayout;

import happy.paint.coloring.color.number.R;

public class CommonPrivacyDialogBindingImpl extends ButtonBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final FrameLayout mRoot;

    static {
        // Slot numbers in the array that mapBindings fills; slot 0 is the root, so these six ids
        // need seven slots.
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.coRoot, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.cl_bottom_btn, 5);
        sViewsWithIds.put(R.id.tv_sure, 6);
    }

    public CommonPrivacyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private CommonPrivacyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 5 (cl_bottom_btn)
        // comes first, as a TouchConstraintLayout.
        super(bindingComponent, root, 0, (TouchConstraintLayout) bindings[5], (ConstraintLayout) bindings[2], (FrameLayout) bindings[1], (AppCompatTextView) bindings[4], (CommonButton) bindings[6], (AppCompatTextView) bindings[3]);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        // Records this binding on the root view after the layout's own tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as accepted but stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
