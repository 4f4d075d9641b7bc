/*
 * Exposes a search box layout and inflates view_search_edit through two static factories, the
 * shorter of which supplies the default binding component. The views are an editable text field,
 * clear and search icons, and a text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public abstract class SearchEditBinding extends ViewDataBinding {

    /**
     * ivClear and ivSearch share a type, so swapping them would still compile.
     */
    protected SearchEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatEditText editText
            , AppCompatImageView ivClear
            , AppCompatImageView ivSearch
            , AppCompatTextView tvKeyWork) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is stored in the same-named final field, so the binding keeps these views
        // for its whole life.
        this.editText = editText;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.tvKeyWork = tvKeyWork;
    }

    @NonNull
    public static SearchEditBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Forwards parent and attachToParent unchanged, adding DataBindingUtil's default
        // component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchEditBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent,
                                            @Nullable
                                            final Object component) {
        // A non-null parent supplies the root's layout params, and the root is added to it only if
        // attachToParent is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_search_edit,
                parent, attachToParent, component);
    }

    /**
     * The one editable view in this binding.
     */
    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivSearch;

    @NonNull
    public final AppCompatTextView tvKeyWork;

}
