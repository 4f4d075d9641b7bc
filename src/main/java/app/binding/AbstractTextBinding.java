/*
 * Wraps the single AppCompatTextView of a text layout in a final field that a subclass supplies
 * through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView textView;

    /**
     * Stored as passed, after the base binding setup.
     */
    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
