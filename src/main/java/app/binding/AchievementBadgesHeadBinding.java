/*
 * Abstract data-binding type for the badges header list item layout. Both static inflate methods
 * end in ViewDataBinding.inflateInternal with that layout resource, and the three-argument form
 * supplies DataBindingUtil's default component.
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

public abstract class AchievementBadgesHeadBinding extends ViewDataBinding
{

    protected AchievementBadgesHeadBinding(Object _bindingComponent, View _root, int _localFieldCount)
    {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AchievementBadgesHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
    {
        // Fills in the process-wide default binding component, so callers never have to supply one
        // themselves.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AchievementBadgesHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component)
    {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding cast to this type.
        return inflateInternal(inflater, R.layout.achievement_v2_list_item_my_badges_head, root, attachToRoot, component);
    }

}
