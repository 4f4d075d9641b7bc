/*
 * Fills typed fields from an eight-slot view array in two steps. The public constructor lets
 * mapBindings walk the hierarchy, and the private one casts each slot, releases the root's lookup
 * tag, tags the root with this binding and calls invalidateAll. After that the only moving part is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears, both under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.achievement.ui.AchievementRecycleView;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

import happy.paint.coloring.color.number.R;

/**
 * Binds fragment_achievement_v1, the achievement page. It has no variables, so binding only resets
 * the dirty flags and the class just holds view references.
 */
public class FragmentAchievementV1BindingImpl extends FragmentAchievementV1Binding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at first, so a binding that has never run counts as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAchievementV1BindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // The count 8 covers slots 0 through 7. The id table supplies 1 to 7, and slot 0 is the
        // root, found by its tag.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so the bind only marks the state clean. hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reading under the lock sees a value that invalidateAll wrote on another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending. One bit is enough since there is a single flag
            // to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private FragmentAchievementV1BindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. For example, the
        // first view passed is slot 5 and the second is slot 0.
        super(component, root, 0
            , (View) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (ShapeableImageView) bindings[3]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (AchievementRecycleView) bindings[7]
            , (SingleBackTitleBar) bindings[1]
            );
        // Slot 0 is the only view found by tag, so it is the only tag released.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind is scheduled.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number must stay below the 8 given to mapBindings. Adding a view here means
        // raising that count.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.hint_view, 2);
        sViewsWithIds.put(R.id.hint_bg, 3);
        sViewsWithIds.put(R.id.ic_hint, 4);
        sViewsWithIds.put(R.id.baseLine, 5);
        sViewsWithIds.put(R.id.hint_btn_status, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id and keeps no reference to the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
