/*
 * Binds a multi-root finish-work layout into FinishWorkBinding's six view fields, including
 * statistics, shimmer and total-count views inside a FrameLayout. Slots 0 to 4 come from binding
 * tags on the views, and slot 5 comes from the id map entry for R.id.tvTitle. roots[0] serves as
 * the binding's root. The layout has no variables, so the rebind cycle only sets and clears a
 * dirty flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class LayoutFinishWorkIntegerViewBindingImpl extends FinishWorkBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only tvTitle is looked up by id, at slot 5, the last of the six slots. The other slots
        // come from tags.
        sViewsWithIds.put(R.id.tvTitle, 5);
    }

    public LayoutFinishWorkIntegerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private LayoutFinishWorkIntegerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // bindings[5], the FinishWorkTotalTextView found by id, is the fourth argument.
        super(bindingComponent, roots[0], 0
            , (com.minovex.bussiness.preview.skip.FinishStatisticsView) bindings[4]
            , (com.minovex.bussiness.preview.view.shimmer.ShimmerLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.minovex.bussiness.preview.skip.FinishWorkTotalTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Five tags are cleared, matching the five tagged slots 0 to 4. The view found by id at
        // slot 5 is left untouched.
        this.statisticsView.setTag(null);
        this.shimmerView.setTag(null);
        this.tvDesc.setTag(null);
        this.statisticsContainer.setTag(null);
        this.countView.setTag(null);
        // Marks each root with this binding, so a lookup starting from any root finds it.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }
}
