/*
 * Concrete binding for a multi-root layout; it extends RatioItemBinding. The public constructor
 * has mapBindings fill four slots across all roots, with thumb_root, trans_view and thumb_trans
 * mapped by id to slots 1 to 3. The private constructor passes those three to the superclass and
 * keeps slot 0 as a ConstraintLayout root. dirtyFlags, read and written under the instance lock,
 * is the only binding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.uikit.recyclerview.RatioFrameLayout;

import happy.paint.coloring.color.number.R;

public class ThumbTransBinding extends RatioItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewIds.put(R.id.thumb_root, 1);
        viewIds.put(R.id.trans_view, 2);
        viewIds.put(R.id.thumb_trans, 3);
    }

    public ThumbTransBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ThumbTransBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Argument order differs from slot order. Slot 1 (thumb_root) is passed as a plain View,
        // slot 3 as the ShapeCatchImageView and slot 2 as the RatioFrameLayout.
        super(
                bindingComponent,
                roots[0],
                0,
                (View) bindings[1],
                (ShapeCatchImageView) bindings[3],
                (RatioFrameLayout) bindings[2]);
        // Slot 0 comes from a binding tag rather than the id map, and its tag is cleared after
        // mapBindings has read it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }
}
