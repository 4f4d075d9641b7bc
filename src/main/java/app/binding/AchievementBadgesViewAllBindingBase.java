/*
 * Abstract base that exposes the touch frame view of the badges view-all layout and creates
 * bindings for that layout. Both inflate overloads end in ViewDataBinding.inflateInternal with the
 * fixed layout resource. The three-argument form passes DataBindingUtil's default component, and
 * the result is cast to this base type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.TouchFrameLayout;

import happy.paint.coloring.color.number.R;

public abstract class AchievementBadgesViewAllBindingBase extends ViewDataBinding {

    @NonNull
    public final TouchFrameLayout root;

    protected AchievementBadgesViewAllBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                                  TouchFrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    @NonNull
    public static AchievementBadgesViewAllBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementBadgesViewAllBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (AchievementBadgesViewAllBindingBase)ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_list_item_my_badges_view_all, root, attachToParent, component);
    }

}
