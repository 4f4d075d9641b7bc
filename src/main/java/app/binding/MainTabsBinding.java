/*
 * Declares the tabbed screen's views as public final fields: nineteen references, covering
 * layouts, icons, five tab titles, two tab lines, a ViewPager2 and a nested ImageOverlayBinding. A
 * subclass passes every reference through the protected constructor, which forwards the binding
 * component, root and local field count to ViewDataBinding and assigns each field once. Callers
 * reach the views directly through these fields, and nothing here looks a view up later.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class MainTabsBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView leftIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rightIcon;
    @NonNull
    public final com.minovex.bussiness.common.ui.CommonNavIcon leftNavIcon;
    @NonNull
    public final com.minovex.bussiness.common.ui.CommonNavIcon rightNavIcon;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabBar;
    /**
     * A nested binding rather than a view, so its views are reached through its own fields.
     */
    @NonNull
    public final ImageOverlayBinding navTabs;
    /**
     * The five title fields and two line fields are numbered by name only; the order of the tabs
     * is set by the caller that supplies them.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tabTitleOne;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tabTitleTwo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tabTitleThree;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tabTitleFour;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tabTitleFive;
    @NonNull
    public final com.minovex.bussiness.color.ui.TabLineView lineOne;
    /**
     * The pager is held here and paged by outside code; this class only stores the reference.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;
    @NonNull
    public final com.minovex.bussiness.color.ui.TabLineView lineTwo;

    /**
     * The parameter order is the contract for subclasses: the arguments must be passed in exactly
     * this order, because several parameters share a type and a swap would still compile.
     */
    protected MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout topLayout
        , androidx.constraintlayout.widget.ConstraintLayout bottomLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.FrameLayout frameContainer
        , androidx.constraintlayout.widget.ConstraintLayout toolbarLayout
        , androidx.appcompat.widget.AppCompatImageView leftIcon
        , androidx.appcompat.widget.AppCompatImageView rightIcon
        , com.minovex.bussiness.common.ui.CommonNavIcon leftNavIcon
        , com.minovex.bussiness.common.ui.CommonNavIcon rightNavIcon
        , androidx.appcompat.widget.LinearLayoutCompat tabBar
        , ImageOverlayBinding navTabs
        , androidx.appcompat.widget.AppCompatTextView tabTitleOne
        , androidx.appcompat.widget.AppCompatTextView tabTitleTwo
        , androidx.appcompat.widget.AppCompatTextView tabTitleThree
        , androidx.appcompat.widget.AppCompatTextView tabTitleFour
        , androidx.appcompat.widget.AppCompatTextView tabTitleFive
        , com.minovex.bussiness.color.ui.TabLineView lineOne
        , androidx.viewpager2.widget.ViewPager2 pager
        , com.minovex.bussiness.color.ui.TabLineView lineTwo
    ) {
        // The superclass must be constructed first, before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.toolbarLayout = toolbarLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftNavIcon = leftNavIcon;
        this.rightNavIcon = rightNavIcon;
        this.tabBar = tabBar;
        this.navTabs = navTabs;
        this.tabTitleOne = tabTitleOne;
        this.tabTitleTwo = tabTitleTwo;
        this.tabTitleThree = tabTitleThree;
        this.tabTitleFour = tabTitleFour;
        this.tabTitleFive = tabTitleFive;
        this.lineOne = lineOne;
        this.pager = pager;
        this.lineTwo = lineTwo;
    }
}
