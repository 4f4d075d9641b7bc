/*
 * Holds typed references to the views of a dialog layout: two containers, a CommonButton, a
 * TouchImageView, three TextViews, four ShapeableImageViews and a FrameLayout. A subclass resolves
 * all twelve views and passes them to the constructor, which stores them in final fields in
 * argument order. No data is bound or observed here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchImageView;

public abstract class AbstractSimilarNewDialogBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CommonButton closeButton;
    @NonNull
    public final TouchImageView lottieView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ShapeableImageView sheetBackground;
    @NonNull
    public final ShapeableImageView sheetGradient;
    @NonNull
    public final FrameLayout lottieBorder;
    @NonNull
    public final ShapeableImageView lottieBackground;
    @NonNull
    public final ShapeableImageView borderImage;
    @NonNull
    public final TextView subTitleText;
    @NonNull
    public final TextView descText;

    /**
     * Four ShapeableImageView and three TextView parameters sit close together, so only position
     * tells them apart. For example, giving the last two TextView arguments in reverse would swap
     * subTitleText and descText without any compile error.
     */
    protected AbstractSimilarNewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, CoordinatorLayout coordinatorLayout, CommonButton closeButton
        , TouchImageView lottieView, TextView titleText, ShapeableImageView sheetBackground
        , ShapeableImageView sheetGradient, FrameLayout lottieBorder
        , ShapeableImageView lottieBackground, ShapeableImageView borderImage, TextView subTitleText
        , TextView descText) {
        // ViewDataBinding is initialized with the root before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.closeButton = closeButton;
        this.lottieView = lottieView;
        this.titleText = titleText;
        this.sheetBackground = sheetBackground;
        this.sheetGradient = sheetGradient;
        this.lottieBorder = lottieBorder;
        this.lottieBackground = lottieBackground;
        this.borderImage = borderImage;
        this.subTitleText = subTitleText;
        this.descText = descText;
    }
}
