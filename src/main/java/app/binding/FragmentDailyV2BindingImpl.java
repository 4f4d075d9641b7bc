/*
 * Binds the daily screen. mapBindings locates twelve views by id, plus an included theme_bg_view
 * layout whose own binding lands in slot 1, and all of them go to FragmentDailyV2Binding. Each
 * lifecycle call is forwarded to the nested binding finishColorLayout. invalidateAll dirties both
 * bindings and schedules a pass, hasPendingBindings asks both, and executeBindings clears its own
 * flags and then runs the nested binding's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.TouchAppTextView;
import com.minovex.bussiness.common.ui.TouchScaleFrameLayout;
import com.minovex.bussiness.daily.ui.DailyCalendarView;
import com.minovex.bussiness.daily.ui.DailyRecyclerView;

import happy.paint.coloring.color.number.R;

public class FragmentDailyV2BindingImpl extends FragmentDailyV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 14 matches the slot count given to mapBindings: the root at 0, the include at 1,
        // and the id-mapped views at 2 to 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The theme_bg_view layout is included under the view in slot 0 (the root). Its binding is
        // stored in slot 1, which the constructor casts to ImageOverlayBinding.
        sIncludes.setIncludes(0, new String[]{"theme_bg_view"}, new int[]{1}, new int[]{R.layout.theme_bg_view});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.daily_tv_year, 4);
        sViewsWithIds.put(R.id.setting, 5);
        sViewsWithIds.put(R.id.daily_btn_today, 6);
        sViewsWithIds.put(R.id.daily_calendar_body, 7);
        sViewsWithIds.put(R.id.daily_calendar, 8);
        sViewsWithIds.put(R.id.daily_calendar_today_layout, 9);
        sViewsWithIds.put(R.id.daily_calendar_today_day, 10);
        sViewsWithIds.put(R.id.daily_calendar_today_month, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.loadStatus, 13);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public FragmentDailyV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentDailyV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field. onFieldChange returns false for
        // every change, so it never sets a dirty bit.
        super(bindingComponent, root, 1
                , (TouchAppTextView) bindings[6]
                , (DailyCalendarView) bindings[8]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[10]
                , (TouchScaleFrameLayout) bindings[9]
                , (TextView) bindings[11]
                , (AppCompatTextView) bindings[4]
                , (Space) bindings[2]
                , (LoadStatusView) bindings[13]
                , (DailyRecyclerView) bindings[12]
                , (CommonNavIcon) bindings[5]
                , (ImageOverlayBinding) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Registers the nested binding as contained, so a rebind it requests is routed through
        // this binding.
        setContainedBinding(this.finishColorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2 rather than 0x1, leaving the low bit for local field 0.
            mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated before requestRebind, so the scheduled pass finds work
        // on both levels.
        finishColorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This check runs after the lock is released, so the nested binding is never queried while
        // this binding's lock is held.
        if (finishColorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending work after this binding's own flags are cleared.
        executeBindingsOn(finishColorLayout);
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
