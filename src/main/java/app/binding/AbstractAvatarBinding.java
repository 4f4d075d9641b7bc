/*
 * Holds the avatar image and the icon image of one layout, so code can reach them through typed
 * fields instead of looking them up by id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AbstractAvatarBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Each view is stored exactly as the subclass passes it, after ViewDataBinding has been set up
     * with the root.
     */
    protected AbstractAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView avatarImage, AppCompatImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
    }
}
