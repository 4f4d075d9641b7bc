/*
 * Binds a ConstraintLayout-rooted layout with four mapped children to FillColorEffectBinding. The
 * private constructor passes slots 3, 4, 1 and 2 to the superclass in its parameter order. It
 * keeps the root from slot 0 in its own mRootView field. The dirty flag then moves from -1 to 1 in
 * the constructor and to 0 when executeBindings() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCLottie;

import happy.paint.coloring.color.number.R;

public class FillColorEffectV2BindingImpl extends FillColorEffectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds slot 0, the root. It is not among the views passed to the superclass, so this is the
     * only field in this class that refers to it.
     */
    @NonNull
    private final ConstraintLayout mRootView;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fillColorEffectV2Point, 1);
        sViewsWithIds.put(R.id.fillColorEffectV2Star, 2);
        sViewsWithIds.put(R.id.fillColorEffectV2Complete, 3);
        sViewsWithIds.put(R.id.fillColorEffectV2CompleteIC, 4);
    }

    public FillColorEffectV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed: the root at 0 plus the four ids mapped above, the highest at
        // index 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FillColorEffectV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not by index. For example, the
        // Complete frame in slot 3 comes first and the Point space in slot 1 comes third.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (ZCImageView) bindings[4], (Space) bindings[1], (ZCLottie) bindings[2]);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        // The lock is needed because a plain long write is not guaranteed atomic in Java. hasPendingBindings()
        // reads under the same monitor.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
