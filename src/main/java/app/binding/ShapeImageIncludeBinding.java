/*
 * Data binding for a layout with an image, a shaped mask image, a frame container and an included
 * layout. The included layout arrives as its own AbstractHeaderBinding, so its views are reached
 * through includedView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageIncludeBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivImage;

    @NonNull
    public final ShapeableImageView ivMask;

    /**
     * A nested binding object, not a view; its root sits inside this layout's view tree.
     */
    @NonNull
    public final AbstractHeaderBinding includedView;

    @NonNull
    public final FrameLayout flContainer;

    protected ShapeImageIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull AppCompatImageView ivImage, @NonNull ShapeableImageView ivMask, @NonNull AbstractHeaderBinding includedView, @NonNull FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImage = ivImage;
        this.ivMask = ivMask;
        this.includedView = includedView;
        this.flContainer = flContainer;
    }
}
