/*
 * Abstract holder for two image views, a plain AppCompatImageView and a ShapeableImageView, that a
 * subclass fills in once through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageShapeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ShapeableImageView shape;

    /**
     * The parameter image is stored in the field icon.
     */
    protected ImageShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView image, ShapeableImageView shape) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = image;
        this.shape = shape;
    }
}
