/*
 * Bundles an icon, an avatar, a header and a FrameLayout container from one layout. The header
 * arrives as its own AbstractHeaderBinding rather than as a view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractContainerBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ShapeableImageView avatarImage;
    /**
     * Because headerInclude is a whole binding, the header's views are reached one level down, as
     * in headerInclude.titleText or headerInclude.iconImage.
     */
    @NonNull
    public final AbstractHeaderBinding headerInclude;
    @NonNull
    public final FrameLayout containerLayout;

    protected AbstractContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView iconImage, ShapeableImageView avatarImage
        , AbstractHeaderBinding headerInclude, FrameLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.headerInclude = headerInclude;
        this.containerLayout = containerLayout;
    }
}
