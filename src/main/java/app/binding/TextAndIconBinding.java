/*
 * Holds one AppCompatTextView label and one AppCompatImageView icon, each stored by the
 * constructor in a final field annotated non-null, so a binding keeps the same two views for its
 * whole life.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextAndIconBinding extends ViewDataBinding {

    protected TextAndIconBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView label
            , AppCompatImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.icon = icon;
    }

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatImageView icon;

}
