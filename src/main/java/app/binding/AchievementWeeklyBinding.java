/*
 * Typed holder for the achievement_v2_list_item_weekly_calendar layout that exposes its one
 * AchievementV2WeeklyInfoView as weeklyView. Callers get an instance through inflate, which passes
 * the default binding component to inflateInternal. inflateInternal then has the data binding
 * library inflate the layout and build the concrete subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2WeeklyInfoView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementWeeklyBinding extends ViewDataBinding {
    @NonNull
    public final AchievementV2WeeklyInfoView weeklyView;

    protected AchievementWeeklyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AchievementV2WeeklyInfoView weeklyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weeklyView = weeklyView;
    }

    @NonNull
    public static AchievementWeeklyBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementWeeklyBinding inflateInternal(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixed here picks which layout the library inflates. With a null root,
        // attachToRoot has no effect and the layout's root view gets no layout params from a
        // parent.
        return ViewDataBinding.<AchievementWeeklyBinding>inflateInternal(inflater, R.layout.achievement_v2_list_item_weekly_calendar, root, attachToRoot, component);
    }
}
