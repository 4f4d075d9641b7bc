/*
 * Declares the views of an achievement screen: a header, a shaped image, a title, a body layout, a
 * close icon, an achievement list and a back title bar. A subclass passes the views to the
 * protected constructor, which stores each one in a final field for direct access.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAchievementV1Binding extends ViewDataBinding {

    @NonNull
    public final View headerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView shapeImage;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    @NonNull
    public final com.minovex.bussiness.common.achievement.ui.AchievementRecycleView achievementList;

    @NonNull
    public final com.minovex.bussiness.common.ui.title.SingleBackTitleBar titleBar;

    /**
     * rootLayout and bodyLayout are both ConstraintLayout. Only the argument order keeps them
     * apart, so a subclass must pass the outer layout before the body.
     */
    protected FragmentAchievementV1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , View headerView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.google.android.material.imageview.ShapeableImageView shapeImage
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout bodyLayout
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , com.minovex.bussiness.common.achievement.ui.AchievementRecycleView achievementList
        , com.minovex.bussiness.common.ui.title.SingleBackTitleBar titleBar
    ) {
        // Initialises ViewDataBinding first, because Java requires the super call before any field
        // assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.shapeImage = shapeImage;
        this.titleText = titleText;
        this.bodyLayout = bodyLayout;
        this.closeIcon = closeIcon;
        this.achievementList = achievementList;
        this.titleBar = titleBar;
    }
}
