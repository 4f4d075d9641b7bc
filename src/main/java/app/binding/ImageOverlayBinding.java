/*
 * Holds an overlay layout's three views, a ShapeCatchImageView, an AppCompatImageView and a plain
 * View, each fixed by the subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;

public abstract class ImageOverlayBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ShapeCatchImageView overlayImage;
    @NonNull
    public final AppCompatImageView badgeImage;
    @NonNull
    public final View overlayView;

    protected ImageOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeCatchImageView overlayImage
        , AppCompatImageView badgeImage
        , View overlayView
    ) {
        // overlayView is typed as View, so any view fits here; narrowing it with a cast is left to
        // the caller.
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayImage = overlayImage;
        this.badgeImage = badgeImage;
        this.overlayView = overlayView;
    }

}
