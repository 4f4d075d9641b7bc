/*
 * Binds a layout made of three root views, two icons and a divider, with no enclosing root.
 * mapBindings finds the three by their binding tags, since the id map is null. The first root
 * becomes getRoot(), and setRootTag marks every root with this binding. A single dirty bit tracks
 * the rebind that the constructor requests.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ThreeViewBinding extends IconPairBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ThreeViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ThreeViewBinding(DataBindingComponent bindingComponent, View[] array, Object[] bindings) {
        super(bindingComponent, array[0], 0
                , (AppCompatImageView) bindings[0]
                , (AppCompatImageView) bindings[1]
                , (View) bindings[2]
        );
        // The binding tags that placed these views in slots 0 to 2 are cleared once mapping is
        // done.
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.divider.setTag(null);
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
    public boolean setVariable(int variableId, Object variable) {
        // The value is ignored; true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
