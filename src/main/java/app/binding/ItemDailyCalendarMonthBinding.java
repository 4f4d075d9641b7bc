/*
 * Binding for one month item of the daily calendar: a CardView and a RecyclerView, stored once by
 * the subclass constructor. The static inflate overloads inflate the item_daily_calendar_month
 * layout through the library, and the shorter one uses the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import happy.paint.coloring.color.number.R;

public abstract class ItemDailyCalendarMonthBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView recyclerView;
    protected ItemDailyCalendarMonthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView  = cardView;
        this.recyclerView  = recyclerView;
    }
    /**
     * If a parent is passed with attachToRoot false, the item gets layout parameters from the
     * parent without being added to it, as LayoutInflater does.
     */
    @NonNull
    public static ItemDailyCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDailyCalendarMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Throws ClassCastException if the binding made for that layout is not an
        // ItemDailyCalendarMonthBinding.
        return ((ItemDailyCalendarMonthBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_calendar_month, root, attachToRoot, component));
    }
}
