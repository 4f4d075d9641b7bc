/*
 * Connects the color panel layout's seven views to ColorProgressBinding's fields and runs an empty
 * rebind cycle, as the layout binds no variables. mapBindings fills seven slots: the root
 * FrameLayout goes in slot 0 and six views found by id go in slots 1 to 6. The constructor casts
 * them, tags the root and schedules the first rebind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ColorPanelBinding extends ColorProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.progress is mapped to slot 4, and that view is passed to the superclass as the
     * CircularProgress argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.panel_bulge, 1);
        sViewsWithIds.put(R.id.panel, 2);
        sViewsWithIds.put(R.id.panel_bg, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.panel_num, 5);
        sViewsWithIds.put(R.id.block_count, 6);
    }

    public ColorPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ColorPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The root FrameLayout from slot 0 is the last argument,
        // not the first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.minovex.bussiness.color.color_panel.normal.ColorPanelBgView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.minovex.bussiness.color.color_panel.normal.CircularProgress) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        // container is the root view. Its layout tag is cleared before setRootTag puts this
        // binding on it.
        this.container.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
