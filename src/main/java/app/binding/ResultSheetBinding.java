/*
 * Binds a result sheet layout of 24 views found by ID under a ConstraintLayout root. Two of these
 * views are ViewStubs, wrapped in ViewStubProxy objects so their content can be inflated later.
 * The layout has no variables, so beyond the dirty-bit bookkeeping the only work is in
 * executeBindings. There it runs the bind pass of each stub's layout once that layout has been
 * inflated and has a binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.SimilarIcon;

import happy.paint.coloring.color.number.R;

public class ResultSheetBinding extends PreviewFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 24 IDs fill slots 1 to 24 and slot 0 is the root, which is why mapBindings is asked
        // for 25 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.coordinator, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.iv_restart, 6);
        sViewsWithIds.put(R.id.iv_delete, 7);
        sViewsWithIds.put(R.id.cl_bottom, 8);
        sViewsWithIds.put(R.id.btn_down, 9);
        sViewsWithIds.put(R.id.group, 10);
        sViewsWithIds.put(R.id.desc, 11);
        sViewsWithIds.put(R.id.cl_save, 12);
        sViewsWithIds.put(R.id.cl_share, 13);
        sViewsWithIds.put(R.id.cl_liked, 14);
        sViewsWithIds.put(R.id.cl_invited, 15);
        sViewsWithIds.put(R.id.cl_similar, 16);
        sViewsWithIds.put(R.id.cl_img_shadow, 17);
        sViewsWithIds.put(R.id.cl_img, 18);
        sViewsWithIds.put(R.id.replay_image_view, 19);
        sViewsWithIds.put(R.id.replay_video_view, 20);
        sViewsWithIds.put(R.id.iv_preview, 21);
        sViewsWithIds.put(R.id.loading, 22);
        sViewsWithIds.put(R.id.countView, 23);
        sViewsWithIds.put(R.id.countViewV2, 24);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;

    public ResultSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be larger than every slot used in sViewsWithIds, or mapBindings
        // cannot place the highest one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ResultSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. Each cast therefore
        // has to match the view class at its slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.minovex.bussiness.common.ui.button.CommonIconButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (FrameLayout) bindings[18]
            , (View) bindings[17]
            , (com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn) bindings[15]
            , (com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn) bindings[14]
            , (com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn) bindings[12]
            , (com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn) bindings[13]
            , (SimilarIcon) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[23]) // countViewStub
            , new androidx.databinding.ViewStubProxy((ViewStub) bindings[24]) // countViewV2Stub
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.minovex.bussiness.common.ui.TouchImageView) bindings[5]
            , (com.minovex.bussiness.common.ui.TouchImageView) bindings[7]
            , (com.minovex.bussiness.common.ui.ShapeCatchImageView) bindings[21]
            , (com.minovex.bussiness.common.ui.TouchImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.minovex.paintcolor.replay.ReplayView) bindings[19]
            , (com.minovex.bussiness.preview.view.RenveRiaView) bindings[20]
            , (FrameLayout) bindings[1]
            );
        // Registers this binding as the containing binding of each stub proxy. A layout inflated
        // later from a stub then gets this binding as its parent.
        this.stubCellsCount.setContainingBinding(this);
        this.stubCellsCountAll.setContainingBinding(this);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the single bit this binding uses.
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
        // stubs that are not inflated yet have no binding
        if (stubCellsCount.getBinding() != null) {
            // Runs the inflated stub layout's own bind pass as part of this binding's pass.
            executeBindingsOn(stubCellsCount.getBinding());
        }
        if (stubCellsCountAll.getBinding() != null) {
            // The second stub is checked on its own, because either stub may be inflated without
            // the other.
            executeBindingsOn(stubCellsCountAll.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }
}
