/*
 * Abstract holder whose only content is one AppCompatTextView, which a subclass stores once
 * through the protected constructor and callers read as textView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
