/*
 * Abstract holder that exposes ten views of a claim layout as public final fields, so callers
 * reach them without findViewById. It has no inflate method of its own. A concrete subclass such
 * as ClaimBindingImpl maps the views from an inflated tree and passes them up through the
 * protected constructor, which only stores them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchFrameLayout;

public abstract class ClaimBinding extends ViewDataBinding {
    @NonNull
    public final CommonButton achieveClaimBtnV1;
    @NonNull
    public final TouchFrameLayout achieveClaimBtnV2;
    @NonNull
    public final TextView achieveClaimHintCount;
    @NonNull
    public final FrameLayout achieveClaimHintCountBG;
    @NonNull
    public final ImageView achieveClaimIv;
    @NonNull
    public final LottieAnimationView achieveClaimLottiePetal;
    @NonNull
    public final LottieAnimationView achieveClaimLottieRotateLight;
    @NonNull
    public final View achieveClaimMask;
    @NonNull
    public final TextView achieveClaimTitle;
    @NonNull
    public final FrameLayout claimHintIvFrame;

    /**
     * The arguments come in a different order from the fields and include two adjacent
     * LottieAnimationViews (petal, then rotate light), with TextView and FrameLayout pairs placed
     * further apart. Swapping the two Lottie arguments still compiles but binds each field to the
     * other's view, so ClaimBindingImpl's casts must keep this order.
     */
    protected ClaimBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           CommonButton achieveClaimBtnV1, TouchFrameLayout achieveClaimBtnV2, TextView achieveClaimHintCount, FrameLayout achieveClaimHintCountBG,
                           ImageView achieveClaimIv, LottieAnimationView achieveClaimLottiePetal, LottieAnimationView achieveClaimLottieRotateLight,
                           View achieveClaimMask, TextView achieveClaimTitle, FrameLayout claimHintIvFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.achieveClaimBtnV1 = achieveClaimBtnV1;
        this.achieveClaimBtnV2 = achieveClaimBtnV2;
        this.achieveClaimHintCount = achieveClaimHintCount;
        this.achieveClaimHintCountBG = achieveClaimHintCountBG;
        this.achieveClaimIv = achieveClaimIv;
        this.achieveClaimLottiePetal = achieveClaimLottiePetal;
        this.achieveClaimLottieRotateLight = achieveClaimLottieRotateLight;
        this.achieveClaimMask = achieveClaimMask;
        this.achieveClaimTitle = achieveClaimTitle;
        this.claimHintIvFrame = claimHintIvFrame;
    }
}
