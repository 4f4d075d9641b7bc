/*
 * Binds a layout made of a ConstraintLayout root and two image views, found by id in slots 1 and
 * 2. The layout has no variables or observables, so binding passes only move the dirty flag
 * between 1 and 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class LoadingImageBinding extends DualImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * -1 marks everything dirty, so hasPendingBindings is true until the first executeBindings
     * resets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewIds.put(R.id.loading_progress, 1);
        sViewIds.put(R.id.image, 2);
    }

    public LoadingImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, loading_progress at 1, and image at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private LoadingImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slot 2 before slot 1, so the image view comes ahead of the progress
        // view in its argument list.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[2], (AppCompatImageView)bindings[1]);
        // mRoot is read only in this constructor, where its marker tag is cleared.
        this.mRoot = (ConstraintLayout)bindings[0];
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so nothing is stored, and the method returns true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
