/*
 * Declares the views of an image tile: a square thumbnail, the corner tags at end-top and
 * end-bottom, complete and new icons, a badge, a tag view and a touch-scaling click container. A
 * subclass passes each view through the protected constructor into a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTagBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView completeIcon;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView endBottomTag;

    @NonNull
    public final android.widget.ImageView endTopTag;

    @NonNull
    public final com.minovex.bussiness.common.uikit.SquareImageView thumbnailImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView badgeImage;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView newIcon;

    @NonNull
    public final com.minovex.widget.ImgTagView picTag;

    @NonNull
    public final com.minovex.bussiness.common.ui.TouchScaleFrameLayout clickContainer;

    /**
     * completeIcon, endBottomTag and newIcon are all ShapeableImageView. Argument order alone decides
     * which view each field gets.
     */
    protected ImageTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.imageview.ShapeableImageView completeIcon
        , com.google.android.material.imageview.ShapeableImageView endBottomTag
        , android.widget.ImageView endTopTag
        , com.minovex.bussiness.common.uikit.SquareImageView thumbnailImage
        , androidx.appcompat.widget.AppCompatImageView badgeImage
        , com.google.android.material.imageview.ShapeableImageView newIcon
        , com.minovex.widget.ImgTagView picTag
        , com.minovex.bussiness.common.ui.TouchScaleFrameLayout clickContainer
    ) {
        // The base must record the component, root and field count before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.completeIcon = completeIcon;
        this.endBottomTag = endBottomTag;
        this.endTopTag = endTopTag;
        this.thumbnailImage = thumbnailImage;
        // badgeImage is an AppCompatImageView and endTopTag is a plain ImageView. A subclass
        // passing an ImageView here instead of the AppCompat type would not compile.
        this.badgeImage = badgeImage;
        this.newIcon = newIcon;
        this.picTag = picTag;
        // clickContainer is a TouchScaleFrameLayout, so click handling for the tile is attached to
        // this field.
        this.clickContainer = clickContainer;
    }
}
