/*
 * Holds typed references to the four views of an achievement list item and inflates that item's
 * layout into this binding type. Both inflateItem overloads end in the library's inflateInternal
 * with one fixed layout id, and the shorter overload supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AchievementV2BadgeView badgeView;
    @NonNull
    public final ZCTextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ZCTextView descText;
    /**
     * A subclass passes in views it has already found in the inflated tree. Each one is stored
     * once and never reassigned.
     */
    protected AchievementItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AchievementV2BadgeView badgeView, ZCTextView titleText, ProgressBar progressBar
        , ZCTextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView  = badgeView;
        this.titleText  = titleText;
        this.progressBar  = progressBar;
        this.descText  = descText;
    }
    /**
     * As with LayoutInflater, a non-null root with attachToRoot false only lends layout
     * parameters, and the new view is not added to root.
     */
    @NonNull
    public static AchievementItemBinding inflateItem(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateItem(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AchievementItemBinding inflateItem(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding made for this layout is not an
        // AchievementItemBinding.
        return ((AchievementItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_list_item, root, attachToRoot, component));
    }
}
