/*
 * Gives typed access to a calendar day cell's views, two ImageView and a text view, and inflates
 * the item_daily_calendar_day layout into a new binding. inflate passes DataBindingUtil's default
 * component to inflateWithDataBindingComponent. That method calls ViewDataBinding.inflateInternal
 * and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class DailyCalendarDayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dailyCalendarDayLotus;

  @NonNull
  public final AppCompatTextView dailyCalendarDayText;

  @NonNull
  public final ImageView dailyCalendarDayToday;

  protected DailyCalendarDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dailyCalendarDayLotus, AppCompatTextView dailyCalendarDayText, ImageView dailyCalendarDayToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dailyCalendarDayLotus = dailyCalendarDayLotus;
    this.dailyCalendarDayText = dailyCalendarDayText;
    this.dailyCalendarDayToday = dailyCalendarDayToday;
  }

  @NonNull
  public static DailyCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil has registered and may be null.
    return inflateWithDataBindingComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static DailyCalendarDayBinding inflateWithDataBindingComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // The cast holds only while item_daily_calendar_day is a data binding layout whose binding
    // class extends this one; otherwise a ClassCastException is thrown. With attachToRoot true and
    // a non-null root, the view is added to root, as with LayoutInflater.
    return (DailyCalendarDayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_daily_calendar_day, root, attachToRoot, bindingComponent);
  }
}
