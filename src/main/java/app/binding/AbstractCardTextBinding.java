/*
 * Exposes the root ConstraintLayout and the single ZCTextView of a card layout as final fields
 * that a subclass fills through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCTextView;

public abstract class AbstractCardTextBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ZCTextView textView;

    /**
     * ViewDataBinding is set up before either field is assigned.
     */
    protected AbstractCardTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ZCTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.textView = textView;
    }
}
