/*
 * Binds a layout with four top-level views and no single root. mapBindings walks the View[] roots
 * and fills four slots from the views' binding tags, since there is no id map. The first root
 * serves as the base-class root, and setRootTag marks every root with this binding. One dirty bit
 * records whether a requested rebind is still outstanding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FourViewBinding extends CategoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public FourViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private FourViewBinding(DataBindingComponent bindingComponent, View[] array, Object[] bindings) {
        // array[0] becomes getRoot(); the other roots are reached only through the fields.
        super(bindingComponent, array[0], 0
                , (View) bindings[0]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        // Each of the four views carried a binding tag that was used to find its slot; the tags
        // are cleared after mapping.
        this.divider.setTag(null);
        this.icon.setTag(null);
        this.badge.setTag(null);
        this.label.setTag(null);
        setRootTag(array);
        invalidateAll();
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
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
