/*
 * Base binding type for a collection list item. It stores eighteen views, passed in by a subclass,
 * as public final fields, so code that fills the item reads them directly without looking up ids.
 * Construction order is fixed: the superclass gets the component, root and local field count, and
 * then each view is assigned from its positional argument.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.collect.ui.CollectSelectView;

public abstract class CollectItemBinding extends ViewDataBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * leftLayout, middleLayout, rightLayout and bottomLayout are sub-containers inside rootLayout;
     * callers can show or hide each one as a unit.
     */
    @NonNull
    public final ConstraintLayout leftLayout;

    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final ConstraintLayout rightLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * A ConstraintLayout Group changes the visibility of all its referenced views together, so
     * setting a visibility on it overrides those views' own settings.
     */
    @NonNull
    public final Group itemGroup;

    /**
     * Held as a plain View, so only the base View API is available on it without a cast.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final CollectSelectView selectView;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final ShapeableImageView frameImage;

    @NonNull
    public final AppCompatImageView lockIcon;

    /**
     * Lottie view that plays animation files; playback is started and stopped by whoever uses this
     * binding.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ShapeableImageView badgeImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView priceText;

    /**
     * Many parameters share a type, for example five ConstraintLayouts and four
     * ShapeableImageViews. A subclass that passes them out of order still compiles but wires the
     * wrong view to the field.
     */
    protected CollectItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout leftLayout, ConstraintLayout middleLayout, ConstraintLayout rightLayout, ConstraintLayout bottomLayout, Group itemGroup, View overlayView, CollectSelectView selectView, ShapeableImageView coverImage, ShapeableImageView thumbImage, AppCompatImageView checkIcon, ShapeableImageView frameImage, AppCompatImageView lockIcon, LottieAnimationView animationView, ShapeableImageView badgeImage, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView priceText)
    {
        // Must run before the field assignments; it keeps the root and sizes the observer table
        // from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftLayout = leftLayout;
        this.middleLayout = middleLayout;
        this.rightLayout = rightLayout;
        this.bottomLayout = bottomLayout;
        this.itemGroup = itemGroup;
        this.overlayView = overlayView;
        this.selectView = selectView;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.checkIcon = checkIcon;
        this.frameImage = frameImage;
        this.lockIcon = lockIcon;
        this.animationView = animationView;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

}
