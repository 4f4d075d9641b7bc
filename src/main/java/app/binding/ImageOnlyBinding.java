/*
 * Abstract binding with a single AppCompatImageView, set once by the subclass constructor and
 * exposed as a public final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public abstract class ImageOnlyBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView  = imageView;
    }
}
