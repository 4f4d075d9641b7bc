package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.view.RenveRiaView;
import com.minovex.paintcolor.replay.ReplayView;
import com.minovex.widget.ZCTextView;

/**
 * Abstract holder for the preview panel's views. The fields are final and are assigned once in the
 * constructor.
 */
public abstract class PreviewPanelBinding extends ViewDataBinding {
    @NonNull
    public final Placeholder artworkReplayPlaceholder;
    @NonNull
    public final ConstraintLayout clArtwork;
    @NonNull
    public final ConstraintLayout clArtworkPaidLayout;
    @NonNull
    public final View dividerRef;
    @NonNull
    public final CommonButton imageBtn;
    @NonNull
    public final CoordinatorLayout imagePreview;
    @NonNull
    public final ZCTextView imageTitle;
    @NonNull
    public final ShapeableImageView ivGameIcon;
    @NonNull
    public final ShapeCatchImageView ivMaskCatch;
    @NonNull
    public final AppCompatImageView replayClose;
    @NonNull
    public final ReplayView replayPlayer;
    @NonNull
    public final RenveRiaView replayPreviewLayout;
    @NonNull
    public final FrameLayout replayRecommendLayout;

    /**
     * Argument order must match the concrete subclass's call. clArtwork and clArtworkPaidLayout
     * share a type, so swapping them compiles but binds each field to the other's view.
     */
    protected PreviewPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Placeholder artworkReplayPlaceholder, ConstraintLayout clArtwork, ConstraintLayout clArtworkPaidLayout, View dividerRef,
                                  CommonButton imageBtn, CoordinatorLayout imagePreview, ZCTextView imageTitle, ShapeableImageView ivGameIcon,
                                  ShapeCatchImageView ivMaskCatch, AppCompatImageView replayClose, ReplayView replayPlayer, RenveRiaView replayPreviewLayout,
                                  FrameLayout replayRecommendLayout) {
        // _localFieldCount is passed through unchanged. The base class uses it to size its table
        // of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkReplayPlaceholder = artworkReplayPlaceholder;
        this.clArtwork = clArtwork;
        this.clArtworkPaidLayout = clArtworkPaidLayout;
        this.dividerRef = dividerRef;
        this.imageBtn = imageBtn;
        this.imagePreview = imagePreview;
        this.imageTitle = imageTitle;
        this.ivGameIcon = ivGameIcon;
        this.ivMaskCatch = ivMaskCatch;
        this.replayClose = replayClose;
        this.replayPlayer = replayPlayer;
        this.replayPreviewLayout = replayPreviewLayout;
        this.replayRecommendLayout = replayRecommendLayout;
    }
}
