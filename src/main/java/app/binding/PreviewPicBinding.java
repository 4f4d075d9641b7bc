/*
 * Binds a large ConstraintLayout-rooted layout to PreviewPanelBinding. The views include a root
 * background frame, a coordinator with a bottom sheet, image, replay and loading views, a
 * description, a button and a placeholder. mapBindings fills fourteen slots from the id map. The
 * private constructor casts thirteen of them in the superclass's parameter order, keeps slot 0 in
 * mRootView, and then invalidates. The binding's only state is the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.view.RenveRiaView;
import com.minovex.paintcolor.replay.ReplayView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class PreviewPicBinding extends PreviewPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports dirty before the constructor's invalidateAll() call.
     * Only 0 counts as clean.
     */
    private long mDirtyFlags = -1L;

    static {
        // The ids map to slots 1 through 13 with no gaps, which is why the array size is 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.cl_img_shadow, 5);
        sViewsWithIds.put(R.id.cl_img, 6);
        sViewsWithIds.put(R.id.replay_image_view, 7);
        sViewsWithIds.put(R.id.replay_video_view, 8);
        sViewsWithIds.put(R.id.iv_preview, 9);
        sViewsWithIds.put(R.id.loading, 10);
        sViewsWithIds.put(R.id.desc, 11);
        sViewsWithIds.put(R.id.color_now_btn, 12);
        sViewsWithIds.put(R.id.bottom_helper, 13);
    }

    public PreviewPicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one past the highest slot, 13, which belongs to bottom_helper.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PreviewPicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the placeholder in
        // slot 13 goes first and the root background frame in slot 1 goes last. Adding a view
        // means adding an id above, raising the array size, and inserting the cast at its
        // parameter position.
        super(bindingComponent, root, 0, (Placeholder) bindings[13], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[6], (View) bindings[5], (CommonButton) bindings[12], (CoordinatorLayout) bindings[2], (ZCTextView) bindings[11], (ShapeableImageView) bindings[4], (ShapeCatchImageView) bindings[9], (AppCompatImageView) bindings[10], (ReplayView) bindings[7], (RenveRiaView) bindings[8], (FrameLayout) bindings[1]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the tag on slot 0, the root; setRootTag(root) then links this binding to the
        // root.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    // reports whether any flag is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so no field change marks this binding dirty.
        return false;
    }
}
