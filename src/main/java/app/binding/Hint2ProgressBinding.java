/*
 * Binds a layout whose root is a CardView to HintProgressBinding, along with an image view and a
 * PadHint2ProgressView. The root is slot 0 and goes to the superclass as its third argument, so
 * this class keeps no root field of its own. The dirty flag follows the -1, 1, 0 cycle through
 * invalidateAll() and executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.ui.hint2.PadHint2ProgressView;

import happy.paint.coloring.color.number.R;

public class Hint2ProgressBinding extends HintProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hint2_new, 1);
        sViewsWithIds.put(R.id.progress_view, 2);
    }

    public Hint2ProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed: the root, plus hint2_new at 1 and progress_view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private Hint2ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (PadHint2ProgressView) bindings[2], (CardView) bindings[0]);
        // layoutBottom is the superclass field holding slot 0, the CardView root, so this clears
        // the root's plain tag before setRootTag(root).
        layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // reports whether any flag is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this reports no change for any field id.
        return false;
    }
}
