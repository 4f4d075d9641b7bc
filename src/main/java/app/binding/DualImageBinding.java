/*
 * Holds the two image views of a layout in a data binding; subclasses set them once by passing
 * them in.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class DualImageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivFirst;

    @NonNull
    public final AppCompatImageView ivSecond;

    /**
     * Both views arrive ready from the subclass; this class does not look them up.
     */
    protected DualImageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivFirst, AppCompatImageView ivSecond) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
    }
}
