/*
 * Holds the views of a home screen layout as final fields of a data binding base class. These
 * include the top and bottom bars, a tab indicator, a navigation icon, arrow and tab images, a
 * CycleView and a ViewPager2. Subclasses find the views and pass them to the constructor. This
 * class has no inflate helpers, so instances come from a subclass or from the library's binding
 * lookup.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.CycleView;

public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final TabLayout indicator;

    @NonNull
    public final CommonNavIcon navIcon;

    @NonNull
    public final AppCompatImageView ivPicture;

    @NonNull
    public final AppCompatImageView ivTab2;

    @NonNull
    public final AppCompatImageView ivVideo;

    @NonNull
    public final AppCompatImageView ivTab4;

    @NonNull
    public final AppCompatImageView leftArrowUi;

    @NonNull
    public final CycleView cycleView;

    @NonNull
    public final AppCompatImageView ivAction1;

    @NonNull
    public final AppCompatImageView rightArrowUi;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final AppCompatTextView tvPicture;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvVideo;

    /**
     * The ViewPager2 sits beside the TabLayout in indicator; this binding does not connect the
     * two.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes eighteen views in this order and stores one per field. Arguments of the same type,
     * such as the nine AppCompatImageViews, can be swapped without a compile error.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivLeft, AppCompatImageView ivRight, ConstraintLayout clTop, TabLayout indicator, CommonNavIcon navIcon, AppCompatImageView ivPicture, AppCompatImageView ivTab2, AppCompatImageView ivVideo, AppCompatImageView ivTab4, AppCompatImageView leftArrowUi, CycleView cycleView, AppCompatImageView ivAction1, AppCompatImageView rightArrowUi, ConstraintLayout clBottom, AppCompatTextView tvPicture, AppCompatTextView tvSubtitle, AppCompatTextView tvVideo, ViewPager2 viewPager) {
        // The superclass keeps the root view and the observed-field count before the views are
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.clTop = clTop;
        this.indicator = indicator;
        this.navIcon = navIcon;
        this.ivPicture = ivPicture;
        this.ivTab2 = ivTab2;
        this.ivVideo = ivVideo;
        this.ivTab4 = ivTab4;
        this.leftArrowUi = leftArrowUi;
        this.cycleView = cycleView;
        this.ivAction1 = ivAction1;
        this.rightArrowUi = rightArrowUi;
        this.clBottom = clBottom;
        this.tvPicture = tvPicture;
        this.tvSubtitle = tvSubtitle;
        this.tvVideo = tvVideo;
        this.viewPager = viewPager;
    }
}
