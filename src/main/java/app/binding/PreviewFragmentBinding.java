package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.TouchImageView;
import com.minovex.bussiness.common.ui.button.CommonIconButton;
import com.minovex.bussiness.preview.SimilarIcon;
import com.minovex.bussiness.preview.view.RenveRiaView;
import com.minovex.paintcolor.replay.ReplayView;

/**
 * Holds the views of the preview screen. It declares no variables, so every field is a direct view
 * reference set once in the constructor.
 */
public abstract class PreviewFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CommonIconButton shareButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View divider;
    @NonNull
    public final CommonShadowWithTxtBtn saveButton;
    @NonNull
    public final CommonShadowWithTxtBtn shareButtonSecondary;
    @NonNull
    public final CommonShadowWithTxtBtn retryButton;
    @NonNull
    public final CommonShadowWithTxtBtn moreButton;
    @NonNull
    public final SimilarIcon similarIcon;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * A ViewStubProxy wraps a stub whose layout may not be inflated yet. Check isInflated() before
     * using getRoot(), which is null until then.
     */
    @NonNull
    public final ViewStubProxy previewPlaceholder;
    /**
     * Same rule as previewPlaceholder: the overlay's content is absent until its stub inflates.
     */
    @NonNull
    public final ViewStubProxy previewOverlay;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Changing one
     * member's visibility directly can be undone when the group's visibility is updated.
     */
    @NonNull
    public final Group contentGroup;
    @NonNull
    public final ShapeableImageView thumbnailImage;
    @NonNull
    public final TouchImageView zoomInButton;
    @NonNull
    public final TouchImageView zoomOutButton;
    @NonNull
    public final ShapeCatchImageView catchImage;
    @NonNull
    public final TouchImageView zoomResetButton;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ReplayView replayView;
    @NonNull
    public final RenveRiaView renveRiaView;
    @NonNull
    public final FrameLayout bottomContainer;

    /**
     * Several parameters share a type: four CommonShadowWithTxtBtn, three TouchImageView, two
     * ConstraintLayout and two FrameLayout. The compiler cannot catch swapped arguments among
     * them, so subclasses must follow this order.
     */
    protected PreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , CommonIconButton shareButton
        , ConstraintLayout contentLayout
        , FrameLayout container
        , View divider
        , CommonShadowWithTxtBtn saveButton
        , CommonShadowWithTxtBtn shareButtonSecondary
        , CommonShadowWithTxtBtn retryButton
        , CommonShadowWithTxtBtn moreButton
        , SimilarIcon similarIcon
        , CoordinatorLayout coordinatorLayout
        , ViewStubProxy previewPlaceholder
        , ViewStubProxy previewOverlay
        , AppCompatTextView titleText
        , Group contentGroup
        , ShapeableImageView thumbnailImage
        , TouchImageView zoomInButton
        , TouchImageView zoomOutButton
        , ShapeCatchImageView catchImage
        , TouchImageView zoomResetButton
        , AppCompatImageView iconImage
        , ReplayView replayView
        , RenveRiaView renveRiaView
        , FrameLayout bottomContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.contentLayout = contentLayout;
        this.container = container;
        this.divider = divider;
        this.saveButton = saveButton;
        this.shareButtonSecondary = shareButtonSecondary;
        this.retryButton = retryButton;
        this.moreButton = moreButton;
        this.similarIcon = similarIcon;
        this.coordinatorLayout = coordinatorLayout;
        this.previewPlaceholder = previewPlaceholder;
        this.previewOverlay = previewOverlay;
        this.titleText = titleText;
        this.contentGroup = contentGroup;
        this.thumbnailImage = thumbnailImage;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.catchImage = catchImage;
        this.zoomResetButton = zoomResetButton;
        this.iconImage = iconImage;
        this.replayView = replayView;
        this.renveRiaView = renveRiaView;
        this.bottomContainer = bottomContainer;
    }

}
