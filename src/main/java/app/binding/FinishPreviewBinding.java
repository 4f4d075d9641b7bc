/*
 * Binds the finish-preview layout. mapBindings fills 32 slots, with slot 0 as the root and slots 1
 * to 31 taken from the id table. The private constructor casts each slot, or wraps the stub slots
 * in ViewStubProxy, and passes them to the superclass. It then links eight row fields back to this
 * binding. No variables or observable fields exist, so a rebind clears the dirty flag and forwards
 * executeBindings to each row that already has a binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.button.CommonIconButton;
import com.minovex.bussiness.preview.finish.FinishPreviewImageView;
import com.minovex.bussiness.preview.finish.SimilarImagesView;
import com.minovex.bussiness.preview.view.RenveRiaView;
import com.minovex.paintcolor.replay.ReplayView;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class FinishPreviewBinding extends FragmentFinishBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty. hasPendingBindings stays true until the first executeBindings sets
     * it to 0, and invalidateAll later sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot that mapBindings writes the matching view into, and it must equal
        // the index cast in the private constructor. The order is not sequential: finishWork2Stub
        // takes slot 14, after finishWorkHardStub at 11, so renumbering an entry means changing
        // its cast too.
        sViewIds.put(R.id.root_bg, 1);
        sViewIds.put(R.id.iv_pic_bg, 2);
        sViewIds.put(R.id.cl_all_status, 3);
        sViewIds.put(R.id.cl_save, 4);
        sViewIds.put(R.id.cl_animate, 5);
        sViewIds.put(R.id.cl_share, 6);
        sViewIds.put(R.id.cl_liked, 7);
        sViewIds.put(R.id.cl_invited, 8);
        sViewIds.put(R.id.skipRoot, 9);
        sViewIds.put(R.id.finishWork1Stub, 10);
        sViewIds.put(R.id.finishWork2Stub, 14);
        sViewIds.put(R.id.finishWorkHardStub, 11);
        sViewIds.put(R.id.finishWorkHardV2Stub, 12);
        sViewIds.put(R.id.finishWorkHighlightStub, 13);
        sViewIds.put(R.id.finishWorkMultipleStub, 15);
        sViewIds.put(R.id.cl_skip, 16);
        sViewIds.put(R.id.cl_img, 17);
        sViewIds.put(R.id.replay_image_view, 18);
        sViewIds.put(R.id.iv_preview, 19);
        sViewIds.put(R.id.replay_video_view, 20);
        sViewIds.put(R.id.countView, 21);
        sViewIds.put(R.id.countViewV2, 22);
        sViewIds.put(R.id.iv_bg, 23);
        sViewIds.put(R.id.desc, 24);
        sViewIds.put(R.id.similar_imgs, 25);
        sViewIds.put(R.id.btn_down, 26);
        sViewIds.put(R.id.btnToTheEvent, 27);
        sViewIds.put(R.id.btnToTheEventV2, 28);
        sViewIds.put(R.id.btnToTheEventV2Icon, 29);
        sViewIds.put(R.id.btnToTheEventV2Text, 30);
        sViewIds.put(R.id.pic_lottie, 31);
    }

    public FinishPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is one root slot plus the 31 id slots, so the array reaches the highest slot in use,
        // 31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // The flag is cleared under the lock before the children are bound, so an invalidateAll
        // arriving during this pass sets it to 1 again and is not lost.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

        // getBinding() gives null for a row that has no binding yet, and such rows are skipped.
        // The eight checks are independent, and their order only sets the order in which children
        // are bound.
        if (this.rowShare1.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowShare1.getBinding());
        }

        if (this.rowShare2.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowShare2.getBinding());
        }

        if (this.rowTool1.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool1.getBinding());
        }

        if (this.rowTool2.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool2.getBinding());
        }

        if (this.rowTool3.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool3.getBinding());
        }

        if (this.rowTool4.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool4.getBinding());
        }

        if (this.rowTool5.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool5.getBinding());
        }

        if (this.rowTool6.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.rowTool6.getBinding());
        }

    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Called outside the lock. requestRebind schedules executeBindings instead of running it
        // inline.
        this.requestRebind();
    }

    private FinishPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slots 10 to 15 and
        // slots 21 and 22 arrive as ViewStub and are wrapped in ViewStubProxy. Slot 0 is cast to
        // ConstraintLayout. A view whose type does not match its cast throws ClassCastException
        // here.
        super(bindingComponent, root, 0, (CommonIconButton)bindings[26], (CommonButton)bindings[27], (LinearLayout)bindings[28], (ZCImageView)bindings[29], (ZCTextView)bindings[30], (ConstraintLayout)bindings[3], (CommonShadowWithTxtBtn)bindings[5], (ConstraintLayout)bindings[17], (CommonShadowWithTxtBtn)bindings[8], (CommonShadowWithTxtBtn)bindings[7], (CommonShadowWithTxtBtn)bindings[4], (CommonShadowWithTxtBtn)bindings[6], (CommonShadowWithTxtBtn)bindings[16], new ViewStubProxy((ViewStub)bindings[21]), new ViewStubProxy((ViewStub)bindings[22]), (AppCompatTextView)bindings[24], new ViewStubProxy((ViewStub)bindings[10]), new ViewStubProxy((ViewStub)bindings[14]), new ViewStubProxy((ViewStub)bindings[11]), new ViewStubProxy((ViewStub)bindings[12]), new ViewStubProxy((ViewStub)bindings[13]), new ViewStubProxy((ViewStub)bindings[15]), (AppCompatImageView)bindings[23], (ShapeCatchImageView)bindings[2], (FinishPreviewImageView)bindings[19], (AppCompatImageView)bindings[31], (ReplayView)bindings[18], (RenveRiaView)bindings[20], (ConstraintLayout)bindings[0], (View)bindings[1], (SimilarImagesView)bindings[25], (LinearLayout)bindings[9]);
        // Each row gets this binding as its container, so that a binding later produced for the
        // row is attached beneath this one.
        this.rowShare1.setContainingBinding(this);
        this.rowShare2.setContainingBinding(this);
        this.rowTool1.setContainingBinding(this);
        this.rowTool2.setContainingBinding(this);
        this.rowTool3.setContainingBinding(this);
        this.rowTool4.setContainingBinding(this);
        this.rowTool5.setContainingBinding(this);
        this.rowTool6.setContainingBinding(this);
        // Drops the marker tag that let mapBindings locate this view.
        this.clPreview.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
