/*
 * Declares non-null references for a topic list item. The views are background, shadow and
 * selection images, a selection Group and CollectSelectView, a CollectPreviewImageView thumbnail,
 * a white selection image, a ConstraintLayout image root, and title and subtitle texts. The
 * protected constructor stores the views a subclass resolves, in the order the fields are
 * declared. There is no inflate factory; TopicItemBindingImpl supplies the views.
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

public abstract class TopicItemBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView bg;
    /**
     * This is a ConstraintLayout Group, so visibility set on it applies to every view it
     * references.
     */
    @NonNull
    public final Group selectGroup;
    @NonNull
    public final ConstraintLayout imageRoot;
    @NonNull
    public final CollectSelectView iconSelectView;
    @NonNull
    public final ShapeableImageView ivSelect;
    @NonNull
    public final ShapeableImageView ivShadow;
    @NonNull
    public final CollectPreviewImageView thumbView;
    @NonNull
    public final AppCompatImageView whiteSelectImage;
    @NonNull
    public final AppCompatTextView subTitleText;
    @NonNull
    public final AppCompatTextView titleText;

    protected TopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView bg, Group selectGroup, ConstraintLayout imageRoot, CollectSelectView iconSelectView, ShapeableImageView ivSelect, ShapeableImageView ivShadow, CollectPreviewImageView thumbView, AppCompatImageView whiteSelectImage, AppCompatTextView subTitleText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.selectGroup = selectGroup;
        this.imageRoot = imageRoot;
        this.iconSelectView = iconSelectView;
        this.ivSelect = ivSelect;
        this.ivShadow = ivShadow;
        this.thumbView = thumbView;
        this.whiteSelectImage = whiteSelectImage;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }
}
