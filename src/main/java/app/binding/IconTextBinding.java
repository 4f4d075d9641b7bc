/*
 * Abstract binding that keeps an image view and a text view. Both are assigned once by the
 * subclass constructor and exposed as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class IconTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatTextView labelText;
    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView iconView, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView  = iconView;
        this.labelText  = labelText;
    }
}
