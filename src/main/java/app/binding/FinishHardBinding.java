/*
 * Binds a ConstraintLayout-rooted layout with five mapped children to FinishWorkHardBinding: a
 * frame, a title group, an icon, a title and a description. The public constructor builds a
 * six-slot view array. The private one casts slots 5, 3, 1, 4 and 2 in the superclass's parameter
 * order, keeps slot 0 in mRootView and invalidates. After that, only executeBindings() clears the
 * dirty flag and only invalidateAll() sets it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class FinishHardBinding extends FinishWorkHardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    private long mDirtyFlags = -1L;

    static {
        // The resource ids map to array slots 1 through 5; slot 0 holds the root, so none of these
        // may use it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.finishHardSpace, 1);
        sViewsWithIds.put(R.id.finishHardTitleGroup, 2);
        sViewsWithIds.put(R.id.finishHardIcon, 3);
        sViewsWithIds.put(R.id.finishHardTitle, 4);
        sViewsWithIds.put(R.id.finishHardDesc, 5);
    }

    public FinishHardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is one past the highest slot in sViewsWithIds, which is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FinishHardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ZCTextView) bindings[5], (ZCImageView) bindings[3], (FrameLayout) bindings[1], (ZCTextView) bindings[4], (LinearLayout) bindings[2]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag(root) attaches this binding to the root.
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
            // Set to 1 rather than cleared, so hasPendingBindings() reports dirty until executeBindings() runs.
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
        // Returning false means a change on an observed field never marks this binding dirty.
        return false;
    }
}
