/*
 * Holds six views and one nested binding for a profile header: avatar and frame images, a name
 * text, an info container, a badge icon, an action container and the included logo layout's
 * binding. Each is assigned once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileHeaderBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final ShapeableImageView frameImage;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final FrameLayout infoContainer;
    @NonNull
    public final AppCompatImageView badgeIcon;
    /**
     * This is a binding, not a view, so the included layout's views are reached through its
     * fields.
     */
    @NonNull
    public final AbstractHeaderBinding includedLogo;
    @NonNull
    public final FrameLayout actionContainer;
    /**
     * avatarImage and frameImage share a type, as do the two FrameLayouts, so argument order alone
     * decides which field gets which view.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ShapeableImageView avatarImage, ShapeableImageView frameImage
        , AppCompatTextView nameText, FrameLayout infoContainer, AppCompatImageView badgeIcon
        , AbstractHeaderBinding includedLogo, FrameLayout actionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage  = avatarImage;
        this.frameImage  = frameImage;
        this.nameText  = nameText;
        this.infoContainer  = infoContainer;
        this.badgeIcon  = badgeIcon;
        this.includedLogo  = includedLogo;
        this.actionContainer  = actionContainer;
    }
}
