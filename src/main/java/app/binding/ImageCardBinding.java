/*
 * Exposes a card layout's plain image, shapeable image, container frame and an
 * AbstractHeaderBinding, each set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final ShapeableImageView shapeImage;
    @NonNull
    public final AbstractHeaderBinding innerBinding;
    @NonNull
    public final FrameLayout container;

    /**
     * ShapeableImageView is a subclass of AppCompatImageView, so passing the shapeable view as the
     * first argument still compiles. Argument order alone decides which field gets which view.
     */
    protected ImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView imageView
        , ShapeableImageView shapeImage
        , AbstractHeaderBinding innerBinding
        , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.shapeImage = shapeImage;
        this.innerBinding = innerBinding;
        this.container = container;
    }

}
