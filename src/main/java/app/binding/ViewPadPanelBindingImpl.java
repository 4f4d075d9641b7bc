/*
 * Binds a layout with several root views to the PadPanelBinding fields. mapBindings scans every
 * root and fills a five-slot array, and the constructor casts the slots into the base fields and
 * marks the binding dirty. There are no variables or observed fields, so executeBindings only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.color.color_panel.padpanel.PadPanelRecyclerView;

import happy.paint.coloring.color.number.R;

public class ViewPadPanelBindingImpl extends PadPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Only slots 3 and 4 are found by id. Slots 0 to 2 do not appear here, so mapBindings
        // fills them from views that carry binding tags in the layout.
        viewIdsMap.put(R.id.right_tray, 3);
        viewIdsMap.put(R.id.iv_menu, 4);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1L;

    public ViewPadPanelBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View[] rootView) {
        // Takes an array of roots; 5 is the slot count for indices 0 through 4.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5,
                includedLayouts, viewIdsMap));
    }

    private ViewPadPanelBindingImpl(final DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {
        // root[0] becomes the binding's root view. Slot 4 must hold an AppCompatImageView and
        // slots 1 and 3 ShapeableImageViews, or the casts throw ClassCastException.
        super(bindingComponent, root[0], 0
                , (AppCompatImageView) bindings[4]
                , (ShapeableImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (PadPanelRecyclerView) bindings[0]
                , (ShapeableImageView) bindings[3]
        );
        // Clears the tags these views carried for mapping, so their getTag no longer returns
        // binding data.
        this.hintAvatar.setTag(null);
        this.panel.setTag(null);
        this.panelRecycler.setTag(null);
        // Tags every root in the array with this binding, not only root[0].
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
