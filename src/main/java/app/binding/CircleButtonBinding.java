/*
 * Binds a layout with several top-level views, passed as a root array, to
 * SingleBackTitleBarBinding. mapBindings finds two CommonCircleButton views and a text view by tag
 * and puts them in a three-slot array, which the constructor hands up. With no variables or
 * observed fields, the dirty flag only marks a first empty pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CircleButtonBinding extends SingleBackTitleBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null, so no view is located by id and all three slots are filled from view tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public CircleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private CircleButtonBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only the first root becomes the superclass root view, while setRootTag below tags every
        // root with this binding. The two buttons share a type, so slots 0 and 2 could be swapped
        // without a compile error.
        super(bindingComponent, roots[0], 0
            , (com.minovex.bussiness.common.ui.button.CommonCircleButton) bindings[0]
            , (com.minovex.bussiness.common.ui.button.CommonCircleButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the lookup tags on the three views once they are found, leaving each tag free for
        // other uses.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; nothing is bound to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
