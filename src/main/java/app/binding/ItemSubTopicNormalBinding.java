/*
 * Holds references to the views of a sub-topic list item. These are a ConstraintLayout container,
 * a selection Group, a select view, a thumbnail with a border, a preview image, a badge and a
 * title.
 */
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

public abstract class ItemSubTopicNormalBinding extends ViewDataBinding {

    /**
     * thumbnail and thumbnailBorder are both ShapeableImageView, so swapping those two arguments
     * would still compile.
     */
    protected ItemSubTopicNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , Group ivSelected
            , CollectSelectView colorView
            , ShapeableImageView thumbnail
            , ShapeableImageView thumbnailBorder
            , CollectPreviewImageView ivThumb
            , AppCompatImageView ivBadge
            , AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.ivSelected = ivSelected;
        this.colorView = colorView;
        this.thumbnail = thumbnail;
        this.thumbnailBorder = thumbnailBorder;
        this.ivThumb = ivThumb;
        this.ivBadge = ivBadge;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public final ConstraintLayout container;

    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view
     * it references, so hiding ivSelected hides all of them at once.
     */
    @NonNull
    public final Group ivSelected;

    @NonNull
    public final CollectSelectView colorView;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final ShapeableImageView thumbnailBorder;

    /**
     * ivThumb is a CollectPreviewImageView, separate from the two ShapeableImageView fields above.
     */
    @NonNull
    public final CollectPreviewImageView ivThumb;

    @NonNull
    public final AppCompatImageView ivBadge;

    @NonNull
    public final AppCompatTextView tvTitle;

}
