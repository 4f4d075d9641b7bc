/*
 * Concrete binding for a layout of eighteen views; it extends CollectItemBinding. The public
 * constructor has mapBindings gather the views: slots 1 to 17 are found by id through viewIds, and
 * slot 0 is left for the root's binding tag. The private constructor casts each slot and passes
 * them to the superclass in its own parameter order. With no variables or observed fields, the
 * only binding state is dirtyFlags: invalidateAll sets it and requests a rebind, executeBindings
 * clears it and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.collect.ui.CollectSelectView;

import happy.paint.coloring.color.number.R;

public class TopicSelectBinding extends CollectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, which counts as nonzero, so hasPendingBindings() returns true until executeBindings() clears it. Any nonzero
     * value means pending.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.group_select, 1);
        viewIds.put(R.id.iv_bg, 2);
        viewIds.put(R.id.iv_real_bg, 3);
        viewIds.put(R.id.iv_select, 4);
        viewIds.put(R.id.iv_thumb, 5);
        viewIds.put(R.id.cl_lock_on, 6);
        viewIds.put(R.id.iv_shadow, 7);
        viewIds.put(R.id.tv_sub_topic_title, 8);
        viewIds.put(R.id.noNetBg, 9);
        viewIds.put(R.id.cl_in_progress, 10);
        viewIds.put(R.id.cl_lottie, 11);
        viewIds.put(R.id.lottieView, 12);
        viewIds.put(R.id.tv_in_progress_count, 13);
        viewIds.put(R.id.tv_in_progress_total_count, 14);
        viewIds.put(R.id.cl_lock, 15);
        viewIds.put(R.id.iv_icon, 16);
        viewIds.put(R.id.iv_white_select, 17);
    }

    public TopicSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 sizes the array for slots 0 to 17, so adding a view id needs a new slot number and a
        // larger count together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // After this, hasPendingBindings() returns false until invalidateAll() sets the flag again.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings() and invalidateAll() use for their writes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks pending work. requestRebind runs after the lock is released.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private TopicSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0, (ConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[0],
                (Group) bindings[1],
                (View) bindings[2],
                (CollectSelectView) bindings[16],
                (ShapeableImageView) bindings[3],
                (ShapeableImageView) bindings[4],
                (AppCompatImageView) bindings[7],
                (ShapeableImageView) bindings[5],
                (AppCompatImageView) bindings[17],
                (LottieAnimationView) bindings[12],
                (ShapeableImageView) bindings[9],
                (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[14],
                (AppCompatTextView) bindings[8]);
        // bottomLayout is an inherited field. Its tag is cleared here before setRootTag(root)
        // records this binding on the root view.
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed to the superclass is 0, so no observable fields are registered
        // and no field change can mark this binding dirty.
        return false;
    }
}
