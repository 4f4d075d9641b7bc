/*
 * Holds typed references to the views of a gallery screen: a tab bar with daily, library and mine
 * tabs and their titles and icons, including two MyRedPointImageView2 icons. It also holds an
 * animation root, a divider, a claim icon, a halo and a reward text.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2;

public abstract class MyGalleryBinding extends ViewDataBinding {

    /**
     * Each argument goes to the field of the same name, matched by position. Four
     * ConstraintLayouts (dailyTab, selectedTab, mineTab, animRoot), four AppCompatTextViews
     * (dailyTitle, libraryTitle, mineTitle, rewardText), three ShapeableImageViews and two
     * MyRedPointImageView2 share types, so a swap within any group still compiles.
     */
    protected MyGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView dailyTitle
            , AppCompatImageView ivTabDaily
            , MyRedPointImageView2 ivTabHome
            , MyRedPointImageView2 ivTabGallery
            , ConstraintLayout dailyTab
            , RadioGroup tabBar
            , ConstraintLayout selectedTab
            , ConstraintLayout mineTab
            , AppCompatTextView libraryTitle
            , AppCompatTextView mineTitle
            , ShapeableImageView libraryIcon
            , ConstraintLayout animRoot
            , View divider
            , ShapeableImageView claimIcon
            , ShapeableImageView claimHalo
            , AppCompatTextView rewardText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dailyTitle = dailyTitle;
        this.ivTabDaily = ivTabDaily;
        this.ivTabHome = ivTabHome;
        this.ivTabGallery = ivTabGallery;
        this.dailyTab = dailyTab;
        this.tabBar = tabBar;
        this.selectedTab = selectedTab;
        this.mineTab = mineTab;
        this.libraryTitle = libraryTitle;
        this.mineTitle = mineTitle;
        this.libraryIcon = libraryIcon;
        this.animRoot = animRoot;
        this.divider = divider;
        this.claimIcon = claimIcon;
        this.claimHalo = claimHalo;
        this.rewardText = rewardText;
    }

    @NonNull
    public final AppCompatTextView dailyTitle;

    @NonNull
    public final AppCompatImageView ivTabDaily;

    @NonNull
    public final MyRedPointImageView2 ivTabHome;

    @NonNull
    public final MyRedPointImageView2 ivTabGallery;

    @NonNull
    public final ConstraintLayout dailyTab;

    @NonNull
    public final RadioGroup tabBar;

    @NonNull
    public final ConstraintLayout selectedTab;

    @NonNull
    public final ConstraintLayout mineTab;

    @NonNull
    public final AppCompatTextView libraryTitle;

    @NonNull
    public final AppCompatTextView mineTitle;

    @NonNull
    public final ShapeableImageView libraryIcon;

    @NonNull
    public final ConstraintLayout animRoot;

    /**
     * divider is a plain View, so only View methods apply to it without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ShapeableImageView claimIcon;

    /**
     * claimHalo is a ShapeableImageView here, unlike the FrameLayout of the same name in
     * AchieveClaimBindingBase, so code moved between the two must change its calls.
     */
    @NonNull
    public final ShapeableImageView claimHalo;

    @NonNull
    public final AppCompatTextView rewardText;

}
