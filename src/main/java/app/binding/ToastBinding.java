/*
 * Binds a layout rooted in a ConstraintLayout to ColorGuideToastBinding, along with a ToastBgView
 * background, a text view and five arrow images. The root from slot 0 goes to the superclass as
 * llToast rather than into a field of this class. The dirty flag then follows the -1, 1, 0 cycle
 * through invalidateAll() and executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.recyclerview.ToastBgView;

import happy.paint.coloring.color.number.R;

public class ToastBinding extends ColorGuideToastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toast_bg, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ivBottomLiftArrow, 3);
        sViewsWithIds.put(R.id.ivBottomRightArrow, 4);
        // ivLeftArrow takes slot 6 and ivRightArrow takes slot 5, out of the order they are
        // listed. The constructor therefore reads the left arrow from slot 6 and the right arrow
        // from slot 5.
        sViewsWithIds.put(R.id.ivLeftArrow, 6);
        sViewsWithIds.put(R.id.ivRightArrow, 5);
        sViewsWithIds.put(R.id.ivTopRight, 7);
    }

    public ToastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are needed: the root at 0 and the seven ids above, the highest at 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ToastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot its id was mapped to. Content comes from slot 2 first, then the
        // bottom arrows from 3 and 4, then 6, 5 and 7, then the root from 0, and the background
        // from slot 1 last.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[7], (ConstraintLayout) bindings[0], (ToastBgView) bindings[1]);
        llToast.setTag(null);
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
        return false;
    }
}
