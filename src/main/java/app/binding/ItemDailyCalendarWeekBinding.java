/*
 * Typed data binding for the item_daily_calendar_week layout, exposing its single text view.
 * inflate passes the default binding component on to inflateWithTarget, which has ViewDataBinding
 * inflate the layout and return the binding created for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class ItemDailyCalendarWeekBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvWeek;

    /**
     * tvWeek is supplied by the subclass that found it in the layout.
     */
    protected ItemDailyCalendarWeekBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvWeek) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvWeek = tvWeek;
    }

    @NonNull
    public static ItemDailyCalendarWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithTarget(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDailyCalendarWeekBinding inflateWithTarget(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while the layout's binding extends this class.
        return (ItemDailyCalendarWeekBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_calendar_week, root, attachToRoot, bindingComponent);
    }
}
