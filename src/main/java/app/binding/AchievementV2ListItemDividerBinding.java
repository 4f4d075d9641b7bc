/*
 * Wraps inflation of the achievement_v2_list_item_divider layout in a typed data binding class
 * that declares no view fields of its own. Callers use inflate, which supplies the library's
 * default binding component and delegates to inflateWithTarget, where ViewDataBinding performs the
 * inflation and returns the binding created for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class AchievementV2ListItemDividerBinding extends ViewDataBinding {

    protected AchievementV2ListItemDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AchievementV2ListItemDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithTarget(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementV2ListItemDividerBinding inflateWithTarget(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only while the binding the library creates for this layout is this
        // class or a subclass of it.
        return (AchievementV2ListItemDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_list_item_divider, root, attachToRoot, bindingComponent);
    }
}
