/*
 * Declares the view handles of a loading screen layout for data binding. A subclass looks the
 * views up and hands them to the protected constructor. The constructor passes the component, root
 * and field count on to ViewDataBinding, then stores each view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Base binding for a loading layout. Every view field is final and set once in the constructor.
 */
public abstract class LoadingDialogBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.minovex.bussiness.common.ui.CommonNavIcon backIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    /**
     * Arguments are stored by position, so callers must keep this order. rootLayout and
     * contentLayout are both ConstraintLayout, so swapping them would still compile and silently
     * mislink the fields.
     */
    protected LoadingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , com.minovex.bussiness.common.ui.CommonNavIcon backIcon
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , com.airbnb.lottie.LottieAnimationView loadingAnimation
        , android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.AppCompatTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.contentLayout = contentLayout;
        this.loadingAnimation = loadingAnimation;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
}
