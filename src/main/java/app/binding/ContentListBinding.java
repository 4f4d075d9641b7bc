/*
 * Maps the content list layout into PanelPositionSwitchBinding's fields: a root FrameLayout, a
 * ShadowConstraintLayout content view, a background view and a PanelPositionSwitchRecyclerView.
 * mapBindings puts the root in slot 0 and the three id-mapped views in slots 1 to 3. The rebind
 * cycle only sets and clears a dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ContentListBinding extends PanelPositionSwitchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.contentView, 1);
        sViewsWithIds.put(R.id.bgView, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    public ContentListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root plus three id-mapped views. A mapped id not found in the
        // inflated tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bgView from slot 2 is the first argument and the list from slot 3 is the third, because
        // the order follows the superclass constructor.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (com.minovex.color.common.widget.shadow.ShadowConstraintLayout) bindings[1]
            , (com.minovex.bussiness.color.panel.PanelPositionSwitchRecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        // frameContainer is the root from slot 0. Its layout tag is cleared before this binding is
        // stored on it.
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass collapse into one.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
