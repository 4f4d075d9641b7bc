/*
 * Typed data binding for the fragment_finish layout, holding buttons, image and preview views, and
 * lazily inflated rows. inflate supplies the default binding component and hands off to
 * inflateWithTarget, where ViewDataBinding inflates the layout and returns its binding. Subclasses
 * look up the views and pass them through the long constructor, which stores each one in a final
 * field. The rows held as ViewStubProxy objects have no inflated view until their stub is
 * inflated, so callers must check for that or inflate them before use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.button.CommonIconButton;
import com.minovex.bussiness.preview.finish.FinishPreviewImageView;
import com.minovex.bussiness.preview.finish.SimilarImagesView;
import com.minovex.bussiness.preview.view.RenveRiaView;
import com.minovex.paintcolor.replay.ReplayView;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class FragmentFinishBinding extends ViewDataBinding {

    @NonNull
    public final CommonIconButton btnDown;

    /**
     * btnToTheEvent and btnToTheEventV2 differ in type, a CommonButton and a LinearLayout, so code
     * that switches between them needs different view calls.
     */
    @NonNull
    public final CommonButton btnToTheEvent;

    @NonNull
    public final LinearLayout btnToTheEventV2;

    @NonNull
    public final ZCImageView ivPicture;

    @NonNull
    public final ZCTextView tvMessage;

    @NonNull
    public final ConstraintLayout clShare;

    @NonNull
    public final CommonShadowWithTxtBtn btnShare;

    @NonNull
    public final ConstraintLayout clSave;

    @NonNull
    public final CommonShadowWithTxtBtn btnSave;

    @NonNull
    public final CommonShadowWithTxtBtn btnFacebook;

    @NonNull
    public final CommonShadowWithTxtBtn btnInstagram;

    @NonNull
    public final CommonShadowWithTxtBtn btnTwitter;

    @NonNull
    public final CommonShadowWithTxtBtn clSkip;

    /**
     * A proxy around a ViewStub: its view is absent until the stub is inflated, and after that the
     * proxy holds the inflated root.
     */
    @NonNull
    public final ViewStubProxy rowShare1;

    @NonNull
    public final ViewStubProxy rowShare2;

    @NonNull
    public final AppCompatTextView desc;

    /**
     * Six tool rows, each a separate stub proxy, so any subset of them can be inflated on its own.
     */
    @NonNull
    public final ViewStubProxy rowTool1;

    @NonNull
    public final ViewStubProxy rowTool2;

    @NonNull
    public final ViewStubProxy rowTool3;

    @NonNull
    public final ViewStubProxy rowTool4;

    @NonNull
    public final ViewStubProxy rowTool5;

    @NonNull
    public final ViewStubProxy rowTool6;

    @NonNull
    public final AppCompatImageView ivStar;

    @NonNull
    public final ShapeCatchImageView ivCatch;

    @NonNull
    public final FinishPreviewImageView ivFinish;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final ReplayView replayView;

    @NonNull
    public final RenveRiaView picView;

    @NonNull
    public final ConstraintLayout clPreview;

    /**
     * Typed as a plain View, so only generic View calls apply to it.
     */
    @NonNull
    public final View vDivider;

    @NonNull
    public final SimilarImagesView similarImages;

    @NonNull
    public final LinearLayout skipRoot;

    /**
     * Parameter order is the contract with subclasses: each view goes to the field of the same
     * name. Passing two views of the same type in swapped positions still compiles but binds the
     * wrong widgets, for example btnShare and btnSave.
     */
    protected FragmentFinishBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonIconButton btnDown, CommonButton btnToTheEvent, LinearLayout btnToTheEventV2, @NonNull ZCImageView ivPicture, @NonNull ZCTextView tvMessage, @NonNull ConstraintLayout clShare, @NonNull CommonShadowWithTxtBtn btnShare, @NonNull ConstraintLayout clSave, @NonNull CommonShadowWithTxtBtn btnSave, @NonNull CommonShadowWithTxtBtn btnFacebook, @NonNull CommonShadowWithTxtBtn btnInstagram, @NonNull CommonShadowWithTxtBtn btnTwitter, @NonNull CommonShadowWithTxtBtn clSkip, @NonNull ViewStubProxy rowShare1, @NonNull ViewStubProxy rowShare2, @NonNull AppCompatTextView desc, @NonNull ViewStubProxy rowTool1, @NonNull ViewStubProxy rowTool2, @NonNull ViewStubProxy rowTool3, @NonNull ViewStubProxy rowTool4, @NonNull ViewStubProxy rowTool5, @NonNull ViewStubProxy rowTool6, @NonNull AppCompatImageView ivStar, @NonNull ShapeCatchImageView ivCatch, @NonNull FinishPreviewImageView ivFinish, @NonNull AppCompatImageView ivArrow, @NonNull ReplayView replayView, @NonNull RenveRiaView picView, @NonNull ConstraintLayout clPreview, @NonNull View vDivider, SimilarImagesView similarImages, LinearLayout skipRoot) {
        // Lets ViewDataBinding record the root and the number of observed fields before any view
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        // These are plain stores with no null checks; a null from a subclass only shows up when
        // the field is used.
        this.btnDown = btnDown;
        this.btnToTheEvent = btnToTheEvent;
        this.btnToTheEventV2 = btnToTheEventV2;
        this.ivPicture = ivPicture;
        this.tvMessage = tvMessage;
        this.clShare = clShare;
        this.btnShare = btnShare;
        this.clSave = clSave;
        this.btnSave = btnSave;
        this.btnFacebook = btnFacebook;
        this.btnInstagram = btnInstagram;
        this.btnTwitter = btnTwitter;
        this.clSkip = clSkip;
        this.rowShare1 = rowShare1;
        this.rowShare2 = rowShare2;
        this.desc = desc;
        this.rowTool1 = rowTool1;
        this.rowTool2 = rowTool2;
        this.rowTool3 = rowTool3;
        this.rowTool4 = rowTool4;
        this.rowTool5 = rowTool5;
        this.rowTool6 = rowTool6;
        this.ivStar = ivStar;
        this.ivCatch = ivCatch;
        this.ivFinish = ivFinish;
        this.ivArrow = ivArrow;
        this.replayView = replayView;
        this.picView = picView;
        this.clPreview = clPreview;
        this.vDivider = vDivider;
        this.similarImages = similarImages;
        this.skipRoot = skipRoot;
    }

    @NonNull
    public static FragmentFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component from DataBindingUtil, which may be null.
        return inflateWithTarget(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentFinishBinding inflateWithTarget(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal resolves the binding for R.layout.fragment_finish; the cast fails if
        // that layout maps to an unrelated binding class.
        return (FragmentFinishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_finish, root, attachToRoot, bindingComponent);
    }
}
