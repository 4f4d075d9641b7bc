/*
 * Binds a merge layout that may have several root views, with a single NestTextView in slot 0 and
 * nothing found by id. The superclass receives only the first root, while setRootTag tags all of
 * them. Rebinding only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.NestTextView;

public class MergeCommonButtonBindingImpl extends NestTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = null;
    /**
     * -1 keeps a bind pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public MergeCommonButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The array-of-roots form of mapBindings scans every root; the count 1 holds just the
        // NestTextView.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 1, sIncludes, sViewIds));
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

    private MergeCommonButtonBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] requires at least one root, and an empty array throws
        // ArrayIndexOutOfBoundsException here.
        super(bindingComponent, roots[0], 0, (NestTextView)bindings[0]);
        // Clears the marker tag that mapBindings used to find the text view.
        this.tvNest.setTag(null);
        // Tags each root view with this binding, not only the first.
        this.setRootTag(roots);
        // Sets the flag to 1 and schedules executeBindings.
        this.invalidateAll();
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
