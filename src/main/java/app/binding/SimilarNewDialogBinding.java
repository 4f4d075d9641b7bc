/*
 * Binds a dialog layout of twelve mapped views without applying any values to them. It places each
 * id in a slot, casts the slots into the fields of AbstractSimilarNewDialogBinding and keeps one
 * dirty flag. The constructor ends with invalidateAll, which sets the flag and requests a rebind.
 * The following executeBindings pass clears the flag, after which hasPendingBindings returns false
 * until invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchImageView;

import happy.paint.coloring.color.number.R;

public class SimilarNewDialogBinding extends AbstractSimilarNewDialogBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Included View IDs
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 1 to 12 in the bindings array; slot 0 holds the root layout and needs no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.similar_new_root_bg, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.similar_new_sheet_bg, 4);
        sViewsWithIds.put(R.id.similar_new_sheet_gradient_bg, 5);
        sViewsWithIds.put(R.id.similar_new_lottie_border, 6);
        sViewsWithIds.put(R.id.similar_new_lottie, 7);
        sViewsWithIds.put(R.id.similar_new_title, 8);
        sViewsWithIds.put(R.id.similar_new_sub_title, 9);
        sViewsWithIds.put(R.id.similar_new_desc, 10);
        sViewsWithIds.put(R.id.similar_new_btn, 11);
        sViewsWithIds.put(R.id.similar_new_close, 12);
    }

    /**
     * -1 sets every bit, so pending work is reported from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout6;

    public SimilarNewDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indexes 0 to 12, the highest slot listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13
                , sIncludes, sViewsWithIds));
    }
    private SimilarNewDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed (count 0). Casts follow the base constructor's parameter order,
        // not slot order: slot 11 (R.id.similar_new_btn) becomes closeButton, slot 12
        // (R.id.similar_new_close) becomes lottieView and slot 1 (R.id.similar_new_root_bg)
        // becomes lottieBorder.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (CoordinatorLayout) bindings[2]
                , (CommonButton) bindings[11]
                , (TouchImageView) bindings[12]
                , (TextView) bindings[10]
                , (ShapeableImageView) bindings[7]
                , (ShapeableImageView) bindings[6]
                , (FrameLayout) bindings[1]
                , (ShapeableImageView) bindings[4]
                , (ShapeableImageView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
        );
        this.rootLayout6 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root.
        this.rootLayout6.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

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
        // The layout declares no variables.
        return true;
    }

    /**
     * The binding observes no fields, so every change report is declined.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
