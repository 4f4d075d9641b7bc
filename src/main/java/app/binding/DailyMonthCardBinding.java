/*
 * Binds the daily calendar month item: a FrameLayout root holding a CardView and a RecyclerView,
 * both handed to ItemDailyCalendarMonthBinding. The layout has no variables or observed fields.
 * invalidateAll therefore only schedules a pass, which clears the dirty flag and touches no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import happy.paint.coloring.color.number.R;

public class DailyMonthCardBinding extends ItemDailyCalendarMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The CardView takes slot 1 and the RecyclerView slot 2. With the root in slot 0,
        // mapBindings needs an array of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dailyCalendarMonthCard, 1);
        sViewsWithIds.put(R.id.dailyCalendarMonthRecyclerView, 2);
    }

    @NonNull
    private final FrameLayout mRootLayout;

    /**
     * Every bit is set once field initializers run. The constructor's invalidateAll then narrows
     * it to 0x1, which is still non-zero, so hasPendingBindings reports true until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public DailyMonthCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DailyMonthCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Slot 0 is always the root, here a FrameLayout, distinct from the CardView in slot 1.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock. It only schedules executeBindings for later, and
        // that call is what clears the flag.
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
