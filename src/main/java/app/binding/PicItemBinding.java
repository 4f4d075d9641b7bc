/*
 * Holds typed references to eight views of an item layout and evaluates no expressions. Slot 0,
 * the root container, is found by its tag, and the other seven by the id table. The private
 * constructor casts each slot, releases the root's tag, tags the root with this binding and
 * schedules a rebind. mDirtyFlags, guarded by the binding's own lock, records whether that rebind
 * is still owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import happy.paint.coloring.color.number.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.TouchScaleFrameLayout;
import com.minovex.bussiness.common.uikit.SquareImageView;
import com.minovex.widget.ImgTagView;

public class PicItemBinding extends ImageTagBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All ones at first, so hasPendingBindings is true even before invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PicItemBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // The count 8 is one past slot 7, the highest in the id table below.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag reset happens here, since no view property depends on data.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Returning inside the lock is fine, because the lock is released on exit from the
                // block.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting a nonzero value before requestRebind makes the rebind see work pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private PicItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The superclass takes the slots out of order: first slot 7, last slot 0, which is
        // clickContainer.
        super(component, root, 0
            , (ShapeableImageView) bindings[7]
            , (ShapeableImageView) bindings[3]
            , (ImageView) bindings[4]
            , (SquareImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (ShapeableImageView) bindings[5]
            , (ImgTagView) bindings[6]
            , (TouchScaleFrameLayout) bindings[0]
            );
        // clickContainer is the one view located by tag, so its tag is released for other uses.
        this.clickContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        // The fully qualified R is the same class as the imported R, so these entries behave like
        // the one above.
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.loading_progress, 2);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.end_bottom_tag, 3);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.end_top_tag, 4);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.newIcon, 5);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.pic_tag, 6);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.completeIcon, 7);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Any id is accepted and the possibly null value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change is ever reported as needing a rebind.
        return false;
    }
}
