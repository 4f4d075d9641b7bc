/*
 * Holds the title, icon, shape and day views of one layout. Its static inflate methods build the
 * binding from R.layout.view_achievement_v2_weekly_head_day_info.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCShapeView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class AbstractWeeklyHeadDayInfoBinding extends ViewDataBinding {

    @NonNull
    public final ZCTextView titleText;
    @NonNull
    public final ZCImageView iconImage;
    @NonNull
    public final ZCShapeView shapeView;
    @NonNull
    public final ZCTextView dayText;

    /**
     * The two ZCTextView parameters come first and last; swapping them compiles and exchanges
     * titleText and dayText.
     */
    protected AbstractWeeklyHeadDayInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ZCTextView titleText, ZCImageView iconImage, ZCShapeView shapeView, ZCTextView dayText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.shapeView = shapeView;
        this.dayText = dayText;
    }

    /**
     * Passes DataBindingUtil's default component, null unless one was registered, to the
     * four-argument overload.
     */
    @NonNull
    public static AbstractWeeklyHeadDayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractWeeklyHeadDayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only if attachToRoot is
        // true. The returned binding must extend this class, or the cast throws
        // ClassCastException.
        return (AbstractWeeklyHeadDayInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_achievement_v2_weekly_head_day_info, root, attachToRoot, bindingComponent);
    }
}
