/*
 * Wires up the achievement list item: mapBindings finds the badge view, two ZCTextViews and the
 * ProgressBar, and the superclass keeps them as fields for callers. The layout has no variables,
 * so the dirty-flag handling only records whether a pass is pending. executeBindings writes
 * nothing to any view. The constructor chain runs mapBindings, then the superclass constructor,
 * then invalidateAll to schedule the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class AchievementV2ListItemBindingImpl extends AchievementItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 belongs to the root layout, so view ids start at slot 1. The highest slot, 4,
        // sets the array size of 5 given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.achItemBadge, 1);
        sViewsWithIds.put(R.id.achItemName, 2);
        sViewsWithIds.put(R.id.achItemText, 3);
        sViewsWithIds.put(R.id.achItemProgress, 4);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    /**
     * Every bit is set from field initialization onward, so the binding counts as pending even
     * before the constructor body calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AchievementV2ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AchievementV2ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. Slot 4 (the
        // ProgressBar) comes before slot 3, and swapping them would throw ClassCastException.
        super(bindingComponent, root, 0
                , (AchievementV2BadgeView) bindings[1]
                , (ZCTextView) bindings[2]
                , (ProgressBar) bindings[4]
                , (ZCTextView) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag stores this binding on the root view so it can later be fetched from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
