/*
 * Abstract holder for a LinearLayout and an AppCompatTextView that a subclass sets once through
 * the protected constructor and callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextLinearBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final AppCompatTextView textView;

    /**
     * The layout parameter comes before the text view, matching the field order.
     */
    protected TextLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout layout, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.textView = textView;
    }
}
