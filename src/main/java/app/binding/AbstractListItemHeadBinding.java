/*
 * Holds the three ZCTextViews of a list header layout. Its static inflate methods build the
 * binding straight from R.layout.achievement_v2_list_item_head.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class AbstractListItemHeadBinding extends ViewDataBinding {

    @NonNull
    public final ZCTextView titleText;
    @NonNull
    public final ZCTextView subtitleText;
    @NonNull
    public final ZCTextView countText;

    protected AbstractListItemHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ZCTextView titleText, ZCTextView subtitleText, ZCTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless one was set, and hands
     * off to the four-argument overload.
     */
    @NonNull
    public static AbstractListItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AbstractListItemHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding for that layout. The cast requires that binding to extend
        // this class.
        return (AbstractListItemHeadBinding)ViewDataBinding.inflateInternal(inflater, R.layout.achievement_v2_list_item_head, root, attachToRoot, bindingComponent);
    }
}
