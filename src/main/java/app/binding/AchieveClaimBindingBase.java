/*
 * Holds typed, public final references to the views of a claim screen: a tab bar of daily, library
 * and mine tabs with their titles, icons and badges, and a claim area. The claim area has an icon,
 * a halo, two Lottie animations, a mask, a title, a button and a touch area. A subclass finds the
 * views in the inflated tree and passes them to the one constructor. That constructor stores each
 * view in the field of the same name, so callers reach views through fields instead of lookups by
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchFrameLayout;
import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2;

public abstract class AchieveClaimBindingBase extends ViewDataBinding {

    /**
     * Arguments are matched by position only. dailyTitle, libraryTitle and mineTitle share a type,
     * as do dailyTab, libraryTab and mineTab, the two badge views and the two Lottie views, so
     * passing any of these in swapped order still compiles and wires the wrong view.
     */
    protected AchieveClaimBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView dailyTitle
            , AppCompatImageView dailyIcon
            , MyRedPointImageView2 libraryIconBadge
            , MyRedPointImageView2 mineIconBadge
            , ConstraintLayout dailyTab
            , RadioGroup tabGroup
            , ConstraintLayout libraryTab
            , ConstraintLayout mineTab
            , AppCompatTextView libraryTitle
            , AppCompatTextView mineTitle
            , CommonButton claimButton
            , TouchFrameLayout claimTouchArea
            , ShapeableImageView claimIcon
            , android.widget.FrameLayout claimHalo
            , LottieAnimationView claimPetal
            , LottieAnimationView claimRotateLight
            , View claimMask
            , android.widget.TextView claimTitle) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to track;
        // AchieveClaimBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.dailyTitle = dailyTitle;
        this.dailyIcon = dailyIcon;
        this.libraryIconBadge = libraryIconBadge;
        this.mineIconBadge = mineIconBadge;
        this.dailyTab = dailyTab;
        this.tabGroup = tabGroup;
        this.libraryTab = libraryTab;
        this.mineTab = mineTab;
        this.libraryTitle = libraryTitle;
        this.mineTitle = mineTitle;
        this.claimButton = claimButton;
        this.claimTouchArea = claimTouchArea;
        this.claimIcon = claimIcon;
        this.claimHalo = claimHalo;
        this.claimPetal = claimPetal;
        this.claimRotateLight = claimRotateLight;
        this.claimMask = claimMask;
        this.claimTitle = claimTitle;
    }

    @NonNull
    public final AppCompatTextView dailyTitle;

    @NonNull
    public final AppCompatImageView dailyIcon;

    @NonNull
    public final MyRedPointImageView2 libraryIconBadge;

    @NonNull
    public final MyRedPointImageView2 mineIconBadge;

    @NonNull
    public final ConstraintLayout dailyTab;

    @NonNull
    public final RadioGroup tabGroup;

    @NonNull
    public final ConstraintLayout libraryTab;

    @NonNull
    public final ConstraintLayout mineTab;

    @NonNull
    public final AppCompatTextView libraryTitle;

    @NonNull
    public final AppCompatTextView mineTitle;

    @NonNull
    public final CommonButton claimButton;

    @NonNull
    public final TouchFrameLayout claimTouchArea;

    @NonNull
    public final ShapeableImageView claimIcon;

    @NonNull
    public final android.widget.FrameLayout claimHalo;

    @NonNull
    public final LottieAnimationView claimPetal;

    @NonNull
    public final LottieAnimationView claimRotateLight;

    /**
     * Typed as plain View, so only View methods such as visibility and alpha are available on it
     * without a cast.
     */
    @NonNull
    public final View claimMask;

    @NonNull
    public final android.widget.TextView claimTitle;

}
