/*
 * Binds a ConstraintLayout-rooted layout that holds a ShapeableImageView background and a lock
 * image to ImageShapeBinding. mapBindings fills three slots. The private constructor passes slot 2
 * and then slot 1 to the superclass and keeps the root from slot 0 in mRootView. invalidateAll()
 * then marks the binding dirty until executeBindings() clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class LockIconBinding extends ImageShapeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // iv_real_bg takes slot 1 and iv_lock takes slot 2, the reverse of the order in which the
        // superclass constructor receives them.
        sViewsWithIds.put(R.id.iv_real_bg, 1);
        sViewsWithIds.put(R.id.iv_lock, 2);
    }

    public LockIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LockIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The lock image in slot 2 is the first view argument and the background in slot 1 is the
        // second. Swapping the two indices would hand the superclass the wrong views.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (ShapeableImageView) bindings[1]);
        this.mRootView = (ConstraintLayout) bindings[0];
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
        // requestRebind() leads to executeBindings(), which resets the flag to 0.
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
