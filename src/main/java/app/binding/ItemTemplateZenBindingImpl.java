/*
 * Binds a template item layout to TemplateZenBinding. mapBindings puts the root in slot 0 and the
 * content_bg and content_view views in slots 1 and 2. The constructor passes the two children up
 * and keeps the root ConstraintLayout here. With no variables or observed fields, dirty bit 0x1
 * only marks a first empty pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ItemTemplateZenBindingImpl extends TemplateZenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_bg, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemTemplateZenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is one root slot plus the two id-mapped slots, so adding an index to
        // sViewsWithIds needs this size raised too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemTemplateZenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Either cast throws ClassCastException if the layout puts another view type at that id.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.minovex.bussiness.preview.share.template.view.TemplateZenView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests the first pass, which only
        // clears the flag.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks this binding dirty.
        return false;
    }
}
