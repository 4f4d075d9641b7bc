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

/**
 * Abstract view holder for this screen's layout. Subclasses pass every view through the
 * constructor, and each field is final. A field keeps the view it was given at construction even
 * if the hierarchy changes later.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CommonNavIcon navIcon;

    @NonNull
    public final AppCompatImageView ivTab1;

    @NonNull
    public final AppCompatImageView ivTab2;

    @NonNull
    public final AppCompatImageView ivTab3;

    @NonNull
    public final AppCompatImageView ivTab4;

    @NonNull
    public final AppCompatImageView ivTab5;

    @NonNull
    public final CycleView cycleView;

    @NonNull
    public final AppCompatImageView ivAction1;

    @NonNull
    public final AppCompatImageView ivAction2;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Views arrive by position. Nine parameters are AppCompatImageView, two are ConstraintLayout
     * and three are AppCompatTextView. Swapping two of the same type still compiles but binds the
     * wrong view.
     */
    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivLeft, AppCompatImageView ivRight, ConstraintLayout clTop, TabLayout tabLayout, CommonNavIcon navIcon, AppCompatImageView ivTab1, AppCompatImageView ivTab2, AppCompatImageView ivTab3, AppCompatImageView ivTab4, AppCompatImageView ivTab5, CycleView cycleView, AppCompatImageView ivAction1, AppCompatImageView ivAction2, ConstraintLayout clBottom, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle, AppCompatTextView tvCount, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.clTop = clTop;
        this.tabLayout = tabLayout;
        this.navIcon = navIcon;
        this.ivTab1 = ivTab1;
        this.ivTab2 = ivTab2;
        this.ivTab3 = ivTab3;
        this.ivTab4 = ivTab4;
        this.ivTab5 = ivTab5;
        this.cycleView = cycleView;
        this.ivAction1 = ivAction1;
        this.ivAction2 = ivAction2;
        this.clBottom = clBottom;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvCount = tvCount;
        this.viewPager = viewPager;
    }
}
