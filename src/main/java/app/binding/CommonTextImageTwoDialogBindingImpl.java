/*
 * Binds a dialog layout without applying any values to its views. It maps ten layout slots to the
 * typed fields of AbstractBottomSheetDialogBinding and keeps only a dirty flag. Construction maps
 * the views, tags the root and calls invalidateAll, which sets the flag and requests a rebind. The
 * later executeBindings pass just clears the flag, and hasPendingBindings reports whether the flag
 * is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchAppTextView;

import happy.paint.coloring.color.number.R;

public class CommonTextImageTwoDialogBindingImpl extends AbstractBottomSheetDialogBinding {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Included View IDs
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry assigns a view id to its slot in the bindings array. Slot 0 has no entry here
        // and holds the root layout that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.co_root, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_content, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.cl_bottom_btn, 7);
        sViewsWithIds.put(R.id.tv_cancel, 8);
        sViewsWithIds.put(R.id.tv_sure, 9);
    }

    /**
     * Starts at -1 with every bit set, so work is reported as pending even before the constructor
     * narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout4;

    public CommonTextImageTwoDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 to 9, one past the highest slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10
                , sIncludes, sViewsWithIds));
    }
    private CommonTextImageTwoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed (local field count 0). Slots are cast in the base constructor's
        // parameter order; for example, slot 3 (R.id.bottom_sheet) becomes rootLayout and slot 1
        // (R.id.rootBg) becomes contentFrame.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[7]
                , (CoordinatorLayout) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (FrameLayout) bindings[1]
                , (TouchAppTextView) bindings[8]
                , (AppCompatTextView) bindings[6]
                , (CommonButton) bindings[9]
                , (AppCompatTextView) bindings[4]
        );
        this.rootLayout4 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.rootLayout4.setTag(null);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
