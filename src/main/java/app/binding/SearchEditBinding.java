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

/**
 * Holder for the search box, with an edit field, clear and search icons, and a cancel text.
 */
public abstract class SearchEditBinding extends ViewDataBinding {

    /**
     * clearIcon and searchIcon share a type, so swapping them would still compile.
     */
    protected SearchEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatEditText searchEdit
            , AppCompatImageView clearIcon
            , AppCompatImageView searchIcon
            , AppCompatTextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEdit = searchEdit;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.cancelText = cancelText;
    }

    /**
     * Uses the default DataBindingComponent. parent may be null, and attachToParent decides
     * whether the root is added to it.
     */
    @NonNull
    public static SearchEditBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets the caller choose the binding component, which may be null. Deprecated in favour of the
     * three-argument form.
     */
    @Deprecated
    @NonNull
    public static SearchEditBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent,
                                            @Nullable
                                            final Object component) {
        // The layout id fixes the view types behind the four fields below.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_search_edit,
                parent, attachToParent, component);
    }

    @NonNull
    public final AppCompatEditText searchEdit;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final AppCompatTextView cancelText;

}
