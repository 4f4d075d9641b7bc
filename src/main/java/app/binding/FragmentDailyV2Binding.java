/*
 * Stores thirteen typed references for the daily screen: twelve views and one nested binding for
 * an included overlay layout. There is no inflate helper or binding logic. A concrete subclass
 * finds each view in the inflated tree and passes it to the constructor, which assigns every field
 * exactly once. Callers then use the calendar, list and status views directly through these public
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.TouchAppTextView;
import com.minovex.bussiness.common.ui.TouchScaleFrameLayout;
import com.minovex.bussiness.daily.ui.DailyCalendarView;
import com.minovex.bussiness.daily.ui.DailyRecyclerView;

/**
 * Views of the daily screen: the title, the calendarView, a month header with navigation, the load
 * status, the list and an included overlay.
 */
public abstract class FragmentDailyV2Binding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TouchAppTextView navTextToday;
    /**
     * The calendar is a view of its own, separate from recyclerView and from the dailyCalendarBody
     * container.
     */
    @NonNull
    public final DailyCalendarView calendarView;
    @NonNull
    public final LinearLayout dailyCalendarBody;
    @NonNull
    public final TextView tvDateDay;
    @NonNull
    public final TouchScaleFrameLayout dailyCalendarTodayLayout;
    @NonNull
    public final TextView tvDatePostfix;
    @NonNull
    public final AppCompatTextView dailyTvYear;
    /**
     * A Space reserves room in the layout but draws nothing.
     */
    @NonNull
    public final Space layoutTitle;
    @NonNull
    public final LoadStatusView loadStatusView;
    @NonNull
    public final DailyRecyclerView recyclerView;
    @NonNull
    public final CommonNavIcon navIcon;
    /**
     * This is a binding, not a view, so the overlay's own views are reached through its fields.
     */
    @NonNull
    public final ImageOverlayBinding finishColorLayout;
    @NonNull
    public final AppCompatTextView tvCompleteTime;
    /**
     * tvDateDay and tvDatePostfix are both TextView, and dailyTvYear and tvCompleteTime are both
     * AppCompatTextView, so swapping either pair still compiles.
     */
    protected FragmentDailyV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TouchAppTextView navTextToday, DailyCalendarView calendarView, LinearLayout dailyCalendarBody
        , TextView tvDateDay, TouchScaleFrameLayout dailyCalendarTodayLayout, TextView tvDatePostfix
        , AppCompatTextView dailyTvYear, Space layoutTitle, LoadStatusView loadStatusView
        , DailyRecyclerView recyclerView, CommonNavIcon navIcon, ImageOverlayBinding finishColorLayout
        , AppCompatTextView tvCompleteTime
        ) {
        // The superclass constructor must run before the assignments. These assignments are the
        // only place the final fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.navTextToday  = navTextToday;
        this.calendarView  = calendarView;
        this.dailyCalendarBody  = dailyCalendarBody;
        this.tvDateDay  = tvDateDay;
        this.dailyCalendarTodayLayout  = dailyCalendarTodayLayout;
        this.tvDatePostfix  = tvDatePostfix;
        this.dailyTvYear  = dailyTvYear;
        this.layoutTitle  = layoutTitle;
        this.loadStatusView  = loadStatusView;
        this.recyclerView  = recyclerView;
        this.navIcon  = navIcon;
        this.finishColorLayout  = finishColorLayout;
        this.tvCompleteTime  = tvCompleteTime;
    }
}
