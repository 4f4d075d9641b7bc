/*
 * Exposes the preview screen's 22 views and 2 stub proxies, from the bottom sheet and action
 * buttons to the replay, background and mask views. A subclass constructor passes all 24 values in
 * parameter order, and each lands in the final field at the same position; nothing is reassigned
 * later. The two ViewStubProxy fields stand for content that exists only after its stub is
 * inflated.
 */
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

public abstract class PreviewFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout bottomSheet;
    @NonNull
    public final CommonIconButton btnContinue;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout clImg;
    @NonNull
    public final View clImgShadow;
    /**
     * Four buttons of type CommonShadowWithTxtBtn follow one another; their constructor order
     * alone ties each to its field.
     */
    @NonNull
    public final CommonShadowWithTxtBtn btnInvite;
    @NonNull
    public final CommonShadowWithTxtBtn btnLike;
    @NonNull
    public final CommonShadowWithTxtBtn btnDownload;
    @NonNull
    public final CommonShadowWithTxtBtn btnShare;
    @NonNull
    public final SimilarIcon similarIcon;
    @NonNull
    public final CoordinatorLayout clContainer;
    /**
     * A ViewStubProxy, not a view. Until its stub is inflated, getRoot and getBinding return null,
     * so check isInflated or inflate it through getViewStub first.
     */
    @NonNull
    public final ViewStubProxy stubCellsCount;
    /**
     * Same rule as stubCellsCount: the overlay's content is absent until its stub inflates.
     */
    @NonNull
    public final ViewStubProxy stubCellsCountAll;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * A ConstraintLayout Group: setting its visibility applies the same visibility to every view
     * it references in the layout.
     */
    @NonNull
    public final Group llFinishActions;
    @NonNull
    public final ShapeableImageView ivBackground;
    @NonNull
    public final TouchImageView ivClose;
    @NonNull
    public final TouchImageView ivDelete;
    @NonNull
    public final ShapeCatchImageView ivPreview;
    @NonNull
    public final TouchImageView ivRetry;
    /**
     * ShapeableImageView extends AppCompatImageView, so ivBackground's argument would also fit
     * here without any compile error.
     */
    @NonNull
    public final AppCompatImageView loadingView;
    @NonNull
    public final ReplayView replayView;
    @NonNull
    public final RenveRiaView renveRiaView;
    @NonNull
    public final FrameLayout viewMask;

    /**
     * Runs of the same type compile in any order: four CommonShadowWithTxtBtn, three
     * TouchImageView, two ConstraintLayout, two FrameLayout and two ViewStubProxy. A subclass must
     * keep this exact order. For example, swapping btnLike and btnShare would wire each field to
     * the other button.
     */
    protected PreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomSheet
        , CommonIconButton btnContinue
        , ConstraintLayout clBottom
        , FrameLayout clImg
        , View clImgShadow
        , CommonShadowWithTxtBtn btnInvite
        , CommonShadowWithTxtBtn btnLike
        , CommonShadowWithTxtBtn btnDownload
        , CommonShadowWithTxtBtn btnShare
        , SimilarIcon similarIcon
        , CoordinatorLayout clContainer
        , ViewStubProxy stubCellsCount
        , ViewStubProxy stubCellsCountAll
        , AppCompatTextView tvTitle
        , Group llFinishActions
        , ShapeableImageView ivBackground
        , TouchImageView ivClose
        , TouchImageView ivDelete
        , ShapeCatchImageView ivPreview
        , TouchImageView ivRetry
        , AppCompatImageView loadingView
        , ReplayView replayView
        , RenveRiaView renveRiaView
        , FrameLayout viewMask
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.btnContinue = btnContinue;
        this.clBottom = clBottom;
        this.clImg = clImg;
        this.clImgShadow = clImgShadow;
        this.btnInvite = btnInvite;
        this.btnLike = btnLike;
        this.btnDownload = btnDownload;
        this.btnShare = btnShare;
        this.similarIcon = similarIcon;
        this.clContainer = clContainer;
        this.stubCellsCount = stubCellsCount;
        this.stubCellsCountAll = stubCellsCountAll;
        this.tvTitle = tvTitle;
        this.llFinishActions = llFinishActions;
        this.ivBackground = ivBackground;
        this.ivClose = ivClose;
        this.ivDelete = ivDelete;
        this.ivPreview = ivPreview;
        this.ivRetry = ivRetry;
        this.loadingView = loadingView;
        this.replayView = replayView;
        this.renveRiaView = renveRiaView;
        this.viewMask = viewMask;
    }

}
