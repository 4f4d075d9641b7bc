/*
 * Connects an inflated layout whose root is a single AchievementV2WeeklyInfoView to the
 * AchievementWeeklyBinding superclass. The public constructor collects the views with
 * ViewDataBinding.mapBindings. The private constructor hands the root to the superclass and then
 * invalidates. The dirty flag goes from -1 to 1 in the constructor and to 0 when executeBindings()
 * runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2WeeklyInfoView;

public class AchievementWeeklyInfoBinding extends AchievementWeeklyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public AchievementWeeklyInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is given, so the one-slot array holds only the root, at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AchievementWeeklyInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AchievementV2WeeklyInfoView) bindings[0]);
        // weeklyView is the superclass field filled from slot 0, so this clears the root view's
        // plain tag after mapping.
        weeklyView.setTag(null);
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
