/*
 * Binds the badges view-all layout. The public constructor walks the inflated view tree once with
 * mapBindings, and the private constructor hands the resulting array to the base class and tags
 * the root with this binding. There are no variables or observable fields, so the dirty-flag
 * methods only track whether a requested rebind has run: invalidateAll sets a flag and requests
 * one, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.TouchFrameLayout;

import happy.paint.coloring.color.number.R;

public class AchievementBadgesViewAllBinding extends AchievementBadgesViewAllBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Fills slot 1 of the two-slot array; slot 0 is the root FrameLayout, so mapBindings is
        // asked for 2 entries.
        sViewsWithIds.put(R.id.achV2MyBadgesViewAll, 1);
    }
    // views
    @NonNull
    private final FrameLayout mRoot;
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AchievementBadgesViewAllBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AchievementBadgesViewAllBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TouchFrameLayout) bindings[1]
        );
        this.mRoot = (FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings has already read from the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No value is kept; true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
