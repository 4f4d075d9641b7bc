package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.collect.ui.CollectPreviewImageView;
import com.minovex.bussiness.collect.ui.CollectSelectView;

/**
 * Holder for a collect item cell. It keeps the root, a constraint Group and six further views.
 */
public abstract class CollectItemBinding2 extends ViewDataBinding {

    /**
     * Eight views in fixed order. thumbnail and thumbnailBorder share a type, so a swap would
     * still compile.
     */
    protected CollectItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout
            , Group group
            , CollectSelectView selectView
            , ShapeableImageView thumbnail
            , ShapeableImageView thumbnailBorder
            , CollectPreviewImageView previewImage
            , AppCompatImageView checkIcon
            , AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.group = group;
        this.selectView = selectView;
        this.thumbnail = thumbnail;
        this.thumbnailBorder = thumbnailBorder;
        this.previewImage = previewImage;
        this.checkIcon = checkIcon;
        this.countText = countText;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group applies visibility and elevation to the views it references
     * together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final CollectSelectView selectView;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final ShapeableImageView thumbnailBorder;

    @NonNull
    public final CollectPreviewImageView previewImage;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatTextView countText;

}
