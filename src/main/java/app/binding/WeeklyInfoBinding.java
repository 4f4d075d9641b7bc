/*
 * Binds a weekly info cell: a FrameLayout root, which this class keeps privately, and four views
 * found by id. Those four views are a week label, a today marker, a day text and a finished image.
 * The constructors map five slots, pass slots 1–4 to the base class in its own parameter order,
 * tag the root and schedule a pass. The dirty flag is the only state here, and a pass clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class WeeklyInfoBinding extends AbstractWeeklyHeadDayInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1–4 are week, today, day and finished, and the casts in the private constructor
        // depend on this numbering.
        sViewsWithIds.put(R.id.ach_v2_weakly_info_week, 1);
        sViewsWithIds.put(R.id.ach_v2_weakly_info_today, 2);
        sViewsWithIds.put(R.id.ach_v2_weakly_info_day, 3);
        sViewsWithIds.put(R.id.ach_v2_weakly_info_finished, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    /**
     * Set to all ones so that a pass is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public WeeklyInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WeeklyInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is day (3), finished (4), today (2), then week (1), following the base
        // constructor rather than slot order.
        super(bindingComponent, root, 0
                , (com.minovex.widget.ZCTextView) bindings[3]
                , (com.minovex.widget.ZCImageView) bindings[4]
                , (com.minovex.widget.ZCShapeView) bindings[2]
                , (com.minovex.widget.ZCTextView) bindings[1]
        );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only resets the flag; the views are filled by other code.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as owed; requestRebind schedules it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without keeping the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is taken.
        return false;
    }
}
