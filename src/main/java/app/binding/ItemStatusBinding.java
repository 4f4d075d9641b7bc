/*
 * Abstract binding holding four typed views of a status row: an icon, a text and two more image
 * views, each assigned once in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ItemStatusBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatImageView redPoint;
    @NonNull
    public final AppCompatImageView rightIcon;
    protected ItemStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView statusIcon, AppCompatTextView statusText, AppCompatImageView leftIcon
        , AppCompatImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusIcon  = statusIcon;
        this.statusText  = statusText;
        // The third argument, named leftIcon, is stored in redPoint. There is no field called
        // leftIcon.
        this.redPoint  = leftIcon;
        this.rightIcon  = rightIcon;
    }
}
