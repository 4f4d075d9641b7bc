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
 * Abstract binding for the topic item layout. Every field holds a view that the generated subclass
 * pulls out of the inflated tree, so none is null once constructed.
 */
public abstract class TopicItemBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView bg;
    @NonNull
    public final Group groupSelect;
    @NonNull
    public final ConstraintLayout imgRoot;
    @NonNull
    public final CollectSelectView ivIcon;
    @NonNull
    public final ShapeableImageView ivSelect;
    @NonNull
    public final ShapeableImageView ivShadow;
    @NonNull
    public final CollectPreviewImageView ivThumb;
    @NonNull
    public final AppCompatImageView ivWhiteSelect;
    @NonNull
    public final AppCompatTextView tvSubTopicTitle;
    @NonNull
    public final AppCompatTextView tvTopicTitle;

    /**
     * The generated subclass must pass parameters in exactly this order. Several share a type
     * (three ShapeableImageViews, two text views), so a reordering would still compile but bind
     * the wrong view.
     */
    protected TopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView bg, Group groupSelect, ConstraintLayout imgRoot, CollectSelectView ivIcon, ShapeableImageView ivSelect, ShapeableImageView ivShadow, CollectPreviewImageView ivThumb, AppCompatImageView ivWhiteSelect, AppCompatTextView tvSubTopicTitle, AppCompatTextView tvTopicTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.groupSelect = groupSelect;
        this.imgRoot = imgRoot;
        this.ivIcon = ivIcon;
        this.ivSelect = ivSelect;
        this.ivShadow = ivShadow;
        this.ivThumb = ivThumb;
        this.ivWhiteSelect = ivWhiteSelect;
        this.tvSubTopicTitle = tvSubTopicTitle;
        this.tvTopicTitle = tvTopicTitle;
    }
}
