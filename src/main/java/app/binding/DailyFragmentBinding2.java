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
 * Views of the daily screen: the title, the calendar, a month header with navigation, the load
 * status, the list and an included overlay.
 */
public abstract class DailyFragmentBinding2 extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TouchAppTextView titleText;
    @NonNull
    public final DailyCalendarView calendar;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView monthText;
    @NonNull
    public final TouchScaleFrameLayout prevButton;
    @NonNull
    public final TextView nextText;
    @NonNull
    public final AppCompatTextView todayText;
    @NonNull
    public final Space spacer;
    @NonNull
    public final LoadStatusView loadStatus;
    @NonNull
    public final DailyRecyclerView recyclerView;
    @NonNull
    public final CommonNavIcon navIcon;
    /**
     * This is the binding of an included layout, not a view; its views are reached through it.
     */
    @NonNull
    public final ImageOverlayBinding includedItem;
    @NonNull
    public final AppCompatTextView emptyText;
    /**
     * monthText and nextText are both TextView, and todayText and emptyText are both
     * AppCompatTextView, so swapping either pair still compiles.
     */
    protected DailyFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TouchAppTextView titleText, DailyCalendarView calendar, LinearLayout headerLayout
        , TextView monthText, TouchScaleFrameLayout prevButton, TextView nextText
        , AppCompatTextView todayText, Space spacer, LoadStatusView loadStatus
        , DailyRecyclerView recyclerView, CommonNavIcon navIcon, ImageOverlayBinding includedItem
        , AppCompatTextView emptyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText  = titleText;
        this.calendar  = calendar;
        this.headerLayout  = headerLayout;
        this.monthText  = monthText;
        this.prevButton  = prevButton;
        this.nextText  = nextText;
        this.todayText  = todayText;
        this.spacer  = spacer;
        this.loadStatus  = loadStatus;
        this.recyclerView  = recyclerView;
        this.navIcon  = navIcon;
        this.includedItem  = includedItem;
        this.emptyText  = emptyText;
    }
}
