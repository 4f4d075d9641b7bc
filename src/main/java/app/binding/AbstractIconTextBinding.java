/*
 * Stores a left icon, a right icon and a title text from one layout as final fields that a
 * subclass supplies when it is built.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconTextBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The two icons share a type, so their order in the call alone decides which becomes leftIcon
     * and which becomes rightIcon.
     */
    protected AbstractIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
    }
}
