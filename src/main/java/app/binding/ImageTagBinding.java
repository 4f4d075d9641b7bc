package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the image tag layout's views. All fields are final and set once by the constructor.
 */
public abstract class ImageTagBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView topImage;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView coverImage;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final com.minovex.bussiness.common.uikit.SquareImageView thumbnailImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView badgeImage;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView maskImage;

    @NonNull
    public final com.minovex.widget.ImgTagView tagView;

    @NonNull
    public final com.minovex.bussiness.common.ui.TouchScaleFrameLayout clickContainer;

    /**
     * topImage, coverImage and maskImage are all ShapeableImageView. Argument order alone decides
     * which view each field gets.
     */
    protected ImageTagBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.imageview.ShapeableImageView topImage
        , com.google.android.material.imageview.ShapeableImageView coverImage
        , android.widget.ImageView iconImage
        , com.minovex.bussiness.common.uikit.SquareImageView thumbnailImage
        , androidx.appcompat.widget.AppCompatImageView badgeImage
        , com.google.android.material.imageview.ShapeableImageView maskImage
        , com.minovex.widget.ImgTagView tagView
        , com.minovex.bussiness.common.ui.TouchScaleFrameLayout clickContainer
    ) {
        // Passes the observable field count to the base class.
        super(_bindingComponent, _root, _localFieldCount);
        this.topImage = topImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.maskImage = maskImage;
        this.tagView = tagView;
        this.clickContainer = clickContainer;
    }
}
