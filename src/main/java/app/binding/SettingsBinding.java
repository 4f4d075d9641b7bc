/*
 * Abstract holder that exposes forty-four views of one layout as public final fields, so callers
 * reach each row, label, image and container directly without lookups. It has no inflate helper: a
 * concrete subclass maps the views from an inflated tree and passes all forty-four through the
 * protected constructor, which only stores them. Fields and parameters are both sorted by name,
 * with uppercase letters ordered before lowercase, which is why articleImportTutorialBtn comes
 * before articleImportantEntranceBtn. Many neighbours in that order share a type, so an argument
 * slip between them still compiles.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.bussiness.setting.ItemSettingView;
import com.minovex.bussiness.setting.SettingShadowImageView;

public abstract class SettingsBinding extends ViewDataBinding {
    /**
     * Sixteen of the fields are ItemSettingView, far more than any other type, so misordered
     * arguments among them are the easiest mistake to miss.
     */
    @NonNull
    public final ItemSettingView aboutSubscribe;
    /**
     * appBar and appBar2 are adjacent ConstraintLayout arguments, and three more ConstraintLayout
     * fields (liveUserNameLayout, llVip and whatsNewOther) sit elsewhere in the list.
     */
    @NonNull
    public final ConstraintLayout appBar;
    @NonNull
    public final ConstraintLayout appBar2;
    /**
     * The five ItemSettingView fields from articleImportBtn through articleSettingBtn are passed
     * one after another, so the compiler does not catch a swap inside that run.
     */
    @NonNull
    public final ItemSettingView articleImportBtn;
    @NonNull
    public final ItemSettingView articleImportTutorialBtn;
    @NonNull
    public final ItemSettingView articleImportantEntranceBtn;
    @NonNull
    public final ItemSettingView articleImportantTutorialBtn;
    @NonNull
    public final ItemSettingView articleSettingBtn;
    @NonNull
    public final SettingShadowImageView avatarImg;
    /**
     * avatarImgVipIcon and avatarImgVipIcon2 share the AppCompatImageView type with ivBack,
     * llVipIcon and llVipIconforL, giving five fields of that type in all.
     */
    @NonNull
    public final AppCompatImageView avatarImgVipIcon;
    @NonNull
    public final AppCompatImageView avatarImgVipIcon2;
    @NonNull
    public final ItemSettingView blurSettingMark;
    @NonNull
    public final CommonButton btnLogout;
    @NonNull
    public final AppCompatImageView ivBack;
    /**
     * liveUserName is an AppCompatTextView, while mTvLogin, recommendPlaySettingTitle, tvVersion
     * and whatsNewTitle are plain TextViews. Because an AppCompatTextView also fits a TextView
     * parameter, passing one where a TextView is expected still compiles.
     */
    @NonNull
    public final AppCompatTextView liveUserName;
    @NonNull
    public final ConstraintLayout liveUserNameLayout;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final ConstraintLayout llVip;
    @NonNull
    public final AppCompatImageView llVipIcon;
    @NonNull
    public final AppCompatImageView llVipIconforL;
    @NonNull
    public final AppCompatTextView llVipText;
    @NonNull
    public final LottieAnimationView lottieAppleLoginReddot;
    @NonNull
    public final TextView mTvLogin;
    /**
     * NestedScrollView accepts only one direct child, so content added at runtime has to go into a
     * container inside it rather than into the scroll view itself.
     */
    @NonNull
    public final NestedScrollView nestScrollView;
    /**
     * From recommendPlaySettingBtn to resetWorkFeedback, only recommendPlaySettingTitle is not an
     * ItemSettingView, which leaves runs of two and four same-typed arguments.
     */
    @NonNull
    public final ItemSettingView recommendPlaySettingBtn;
    @NonNull
    public final ItemSettingView recommendPlaySettingMark;
    @NonNull
    public final TextView recommendPlaySettingTitle;
    @NonNull
    public final ItemSettingView recoveryPurchases;
    @NonNull
    public final ItemSettingView recoveryPurchasesCopy;
    @NonNull
    public final ItemSettingView resetWorkBtn;
    @NonNull
    public final ItemSettingView resetWorkFeedback;
    @NonNull
    public final AppCompatTextView tvCopyrightSt;
    @NonNull
    public final TextView tvVersion;
    /**
     * ultraHdBgSubTitleLayout is the only SingleBackTitleBar in this holder.
     */
    @NonNull
    public final SingleBackTitleBar ultraHdBgSubTitleLayout;
    @NonNull
    public final AppCompatTextView userName;
    /**
     * vipActivate and btnLogout are the two CommonButton fields, and they sit far apart in the
     * argument list.
     */
    @NonNull
    public final CommonButton vipActivate;
    @NonNull
    public final AppCompatTextView vipStatus;
    @NonNull
    public final ItemSettingView vipSubscriptionBtn;
    @NonNull
    public final ItemSettingView whatsNewMark;
    /**
     * whatsNewMarkTitle is typed as ShapeableImageView rather than a text view, so text setters
     * cannot be called on it.
     */
    @NonNull
    public final ShapeableImageView whatsNewMarkTitle;
    @NonNull
    public final ConstraintLayout whatsNewOther;
    @NonNull
    public final AppCompatTextView whatsNewOtherTitle;
    @NonNull
    public final TextView whatsNewTitle;
    @NonNull
    public final ItemSettingView yourInfo;

    /**
     * The forty-four view arguments follow the three ViewDataBinding arguments, in the same order
     * as the field declarations above.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ItemSettingView aboutSubscribe, ConstraintLayout appBar, ConstraintLayout appBar2,
                              ItemSettingView articleImportBtn, ItemSettingView articleImportTutorialBtn,
                              ItemSettingView articleImportantEntranceBtn, ItemSettingView articleImportantTutorialBtn,
                              ItemSettingView articleSettingBtn, SettingShadowImageView avatarImg, AppCompatImageView avatarImgVipIcon,
                              AppCompatImageView avatarImgVipIcon2, ItemSettingView blurSettingMark, CommonButton btnLogout,
                              AppCompatImageView ivBack, AppCompatTextView liveUserName, ConstraintLayout liveUserNameLayout,
                              LinearLayout llContent, ConstraintLayout llVip, AppCompatImageView llVipIcon,
                              AppCompatImageView llVipIconforL, AppCompatTextView llVipText, LottieAnimationView lottieAppleLoginReddot,
                              TextView mTvLogin, NestedScrollView nestScrollView, ItemSettingView recommendPlaySettingBtn,
                              ItemSettingView recommendPlaySettingMark, TextView recommendPlaySettingTitle, ItemSettingView recoveryPurchases,
                              ItemSettingView recoveryPurchasesCopy, ItemSettingView resetWorkBtn, ItemSettingView resetWorkFeedback,
                              AppCompatTextView tvCopyrightSt, TextView tvVersion, SingleBackTitleBar ultraHdBgSubTitleLayout,
                              AppCompatTextView userName, CommonButton vipActivate, AppCompatTextView vipStatus,
                              ItemSettingView vipSubscriptionBtn, ItemSettingView whatsNewMark, ShapeableImageView whatsNewMarkTitle,
                              ConstraintLayout whatsNewOther, AppCompatTextView whatsNewOtherTitle, TextView whatsNewTitle,
                              ItemSettingView yourInfo) {
        // Every field is final and assigned exactly once below, so all forty-four views must be
        // passed even if a caller never uses some of them.
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutSubscribe = aboutSubscribe;
        this.appBar = appBar;
        this.appBar2 = appBar2;
        this.articleImportBtn = articleImportBtn;
        this.articleImportTutorialBtn = articleImportTutorialBtn;
        this.articleImportantEntranceBtn = articleImportantEntranceBtn;
        this.articleImportantTutorialBtn = articleImportantTutorialBtn;
        this.articleSettingBtn = articleSettingBtn;
        this.avatarImg = avatarImg;
        this.avatarImgVipIcon = avatarImgVipIcon;
        this.avatarImgVipIcon2 = avatarImgVipIcon2;
        this.blurSettingMark = blurSettingMark;
        this.btnLogout = btnLogout;
        this.ivBack = ivBack;
        this.liveUserName = liveUserName;
        this.liveUserNameLayout = liveUserNameLayout;
        this.llContent = llContent;
        this.llVip = llVip;
        this.llVipIcon = llVipIcon;
        this.llVipIconforL = llVipIconforL;
        this.llVipText = llVipText;
        this.lottieAppleLoginReddot = lottieAppleLoginReddot;
        this.mTvLogin = mTvLogin;
        this.nestScrollView = nestScrollView;
        this.recommendPlaySettingBtn = recommendPlaySettingBtn;
        this.recommendPlaySettingMark = recommendPlaySettingMark;
        this.recommendPlaySettingTitle = recommendPlaySettingTitle;
        this.recoveryPurchases = recoveryPurchases;
        this.recoveryPurchasesCopy = recoveryPurchasesCopy;
        this.resetWorkBtn = resetWorkBtn;
        this.resetWorkFeedback = resetWorkFeedback;
        this.tvCopyrightSt = tvCopyrightSt;
        this.tvVersion = tvVersion;
        this.ultraHdBgSubTitleLayout = ultraHdBgSubTitleLayout;
        this.userName = userName;
        this.vipActivate = vipActivate;
        this.vipStatus = vipStatus;
        this.vipSubscriptionBtn = vipSubscriptionBtn;
        this.whatsNewMark = whatsNewMark;
        this.whatsNewMarkTitle = whatsNewMarkTitle;
        this.whatsNewOther = whatsNewOther;
        this.whatsNewOtherTitle = whatsNewOtherTitle;
        this.whatsNewTitle = whatsNewTitle;
        this.yourInfo = yourInfo;
    }
}
