/*
 * Abstract holder for thirteen views, among them a Placeholder, a ReplayView, a RenveRiaView, a
 * CommonButton and several layouts and image views. It has no inflate helper. A concrete subclass
 * maps the views from an inflated tree and passes them up, and the constructor stores each one in
 * a public final field that callers use directly.
 */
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

public abstract class PreviewPanelBinding extends ViewDataBinding {
    /**
     * A constraintlayout Placeholder takes the position of whichever view setContentId names,
     * moving that view into the placeholder's place.
     */
    @NonNull
    public final Placeholder artworkReplayPlaceholder;
    @NonNull
    public final ConstraintLayout bottomSheet;
    @NonNull
    public final ConstraintLayout clImg;
    /**
     * clImgShadow is a plain View, so any of the other view fields would also type-check in its
     * constructor slot.
     */
    @NonNull
    public final View clImgShadow;
    @NonNull
    public final CommonButton btnColorNow;
    /**
     * btnContainer is a CoordinatorLayout, and btnColorNow holds the CommonButton.
     */
    @NonNull
    public final CoordinatorLayout btnContainer;
    @NonNull
    public final ZCTextView tvTitle;
    @NonNull
    public final ShapeableImageView cardPreview;
    @NonNull
    public final ShapeCatchImageView ivPreview;
    @NonNull
    public final AppCompatImageView loadingView;
    @NonNull
    public final ReplayView replayView;
    @NonNull
    public final RenveRiaView renveRiaView;
    @NonNull
    public final FrameLayout maskView;

    /**
     * Argument order must match the concrete subclass's call. bottomSheet and clImg
     * share a type, so swapping them compiles but binds each field to the other's view.
     */
    protected PreviewPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Placeholder artworkReplayPlaceholder, ConstraintLayout bottomSheet, ConstraintLayout clImg, View clImgShadow,
                                  CommonButton btnColorNow, CoordinatorLayout btnContainer, ZCTextView tvTitle, ShapeableImageView cardPreview,
                                  ShapeCatchImageView ivPreview, AppCompatImageView loadingView, ReplayView replayView, RenveRiaView renveRiaView,
                                  FrameLayout maskView) {
        // _localFieldCount sizes the table of observable fields that the library watches for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkReplayPlaceholder = artworkReplayPlaceholder;
        this.bottomSheet = bottomSheet;
        this.clImg = clImg;
        this.clImgShadow = clImgShadow;
        this.btnColorNow = btnColorNow;
        this.btnContainer = btnContainer;
        this.tvTitle = tvTitle;
        this.cardPreview = cardPreview;
        this.ivPreview = ivPreview;
        this.loadingView = loadingView;
        this.replayView = replayView;
        this.renveRiaView = renveRiaView;
        this.maskView = maskView;
    }
}
