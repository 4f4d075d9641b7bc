/*
 * Holds typed references to the views of the achievement_v2_detail_item_stage_badge layout and
 * creates instances by inflating that layout through the data binding runtime. Subclasses call the
 * protected constructor with views that are already resolved, and each view is stored once in a
 * final field so callers reach it without findViewById. inflate passes the default
 * DataBindingComponent to inflateWithComponent, which hands the layout id to
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView;
import com.minovex.bussiness.common.ui.TouchFrameLayout;
import com.minovex.widget.FreeSizeFrameLayout;
import com.minovex.widget.ZCImageView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementBadgeBinding extends ViewDataBinding {
    @NonNull
    public final AchievementV2BadgeView badge;
    @NonNull
    public final ZCImageView ivBg;
    @NonNull
    public final ZCImageView ivFg;
    @NonNull
    public final FreeSizeFrameLayout sizeLayout;
    @NonNull
    public final TouchFrameLayout touchLayout;

    /**
     * Constructor parameters come in a different order from the field declarations. Each value
     * goes to the field of the same name, so a subclass that calls this positionally must follow
     * this parameter order and not the field order.
     */
    protected AchievementBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, AchievementV2BadgeView badge, TouchFrameLayout touchLayout, FreeSizeFrameLayout sizeLayout, ZCImageView ivBg, ZCImageView ivFg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.touchLayout = touchLayout;
        this.sizeLayout = sizeLayout;
        this.ivBg = ivBg;
        this.ivFg = ivFg;
    }

    @NonNull
    public static AchievementBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component can be null when none has been registered, and it is passed on
        // unchanged.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementBadgeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AchievementBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_detail_item_stage_badge, root, attachToRoot, component);
    }
}
