/*
 * Binds four views of a layout that may have several roots, all of them found by their binding
 * tags because there is no id table. mapBindings fills four slots. The private constructor casts
 * them, releases all four tags, tags each root with this binding and schedules a first rebind.
 * mDirtyFlags then records whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.bussiness.common.ui.slogan.SloganTextView;
import com.minovex.bussiness.preview.skip.FinishStatisticsView;

public class LayoutFinishWorkNormalBindingImpl extends LayoutFinishWorkNormalBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutFinishWorkNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View[] roots) {
        // Four slots, 0 to 3, one per tagged view. With sViewsWithIds null, nothing is looked up
        // by id.
        this(component, roots, androidx.databinding.ViewDataBinding.mapBindings(component, roots, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire bind; hasPendingBindings reads the same field under
            // the same lock.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until the scheduled
            // executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private LayoutFinishWorkNormalBindingImpl(androidx.databinding.DataBindingComponent component, View[] roots, Object[] bindings) {
        // roots[0] is taken as the root; the remaining arguments are the four slots in the
        // superclass's parameter order.
        super(component, roots[0], 0
            , (FinishStatisticsView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (SloganTextView) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Every slot came from a tag, so every view has its tag released.
        this.statisticsView.setTag(null);
        this.tvDesc.setTag(null);
        this.sloganView.setTag(null);
        this.containerLayout.setTag(null);
        // Marks each root so the binding can be retrieved from whichever root a caller holds.
        setRootTag(roots);
        invalidateAll();
    }

    static {
        sIncludes = null;
        // A null table means tags are the only lookup. A view without its tag would leave its slot
        // null, and the matching setTag call above would then throw.
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since the superclass was told there are zero observed fields.
        return false;
    }
}
