/*
 * Binds a debug-information dialog layout without applying any values to its views. It maps twelve
 * slots to the typed fields of AbstractDebugInfoDialogBinding and tracks one dirty flag under this
 * object's lock. Construction tags the root and calls invalidateAll, so one rebind is scheduled.
 * That executeBindings pass only clears the flag, after which hasPendingBindings returns false
 * until invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;

import happy.paint.coloring.color.number.R;

public class DebugInfoDialogBinding extends AbstractDebugInfoDialogBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Included View IDs
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids fill slots 1 to 11; slot 0 holds the root layout and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentRoot, 1);
        sViewsWithIds.put(R.id.dialog_img, 2);
        sViewsWithIds.put(R.id.id, 3);
        sViewsWithIds.put(R.id.id_copy, 4);
        sViewsWithIds.put(R.id.test_paint, 5);
        sViewsWithIds.put(R.id.day, 6);
        sViewsWithIds.put(R.id.release_day, 7);
        sViewsWithIds.put(R.id.copy, 8);
        sViewsWithIds.put(R.id.content_info, 9);
        sViewsWithIds.put(R.id.paint_content, 10);
        sViewsWithIds.put(R.id.ivClose, 11);
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout5;

    public DebugInfoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indexes 0 to 11, so slot 11 (R.id.ivClose) still fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12
                , sIncludes, sViewsWithIds));
    }
    private DebugInfoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed (count 0). Casts follow the base constructor's parameter order,
        // not slot order: slot 9 (R.id.content_info) becomes scrollView, slot 1 (R.id.contentRoot)
        // becomes rootLayout and slot 8 (R.id.copy) becomes idText.
        super(bindingComponent, root, 0
                , (NestedScrollView) bindings[9]
                , (ConstraintLayout) bindings[1]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (ShapeCatchImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (ShapeableImageView) bindings[11]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[5]
        );
        this.rootLayout5 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root.
        this.rootLayout5.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a rebind, so the first executeBindings pass runs and
        // returns the flag to 0.
        invalidateAll();
    }

    /**
     * With no values to bind, this pass only marks the binding clean. The lock keeps the flag
     * consistent with hasPendingBindings and invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
