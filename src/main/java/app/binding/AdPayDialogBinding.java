/*
 * Declares the typed view references of the ad-pay dialog: a root ConstraintLayout, a scroll
 * container, three text views and the back and nav icons. AdPayDialogBindingImpl fills every field
 * by passing views from its id-to-slot table into the protected constructor. The class adds no
 * behaviour to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdPayDialogBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backIcon;

    @NonNull
    public final com.minovex.bussiness.common.ui.CommonNavIcon navIcon;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final android.widget.FrameLayout contentLayout;

    @NonNull
    public final com.minovex.bussiness.common.uikit.NestTextView nestTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView contentView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView adPayView;

    /**
     * Each field takes the argument in the same position. Three parameters share the
     * AppCompatTextView type, so only their order decides which view becomes titleView,
     * contentView or adPayView.
     */
    protected AdPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , com.minovex.bussiness.common.ui.CommonNavIcon navIcon
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.FrameLayout contentLayout
        , com.minovex.bussiness.common.uikit.NestTextView nestTextView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView contentView
        , androidx.appcompat.widget.AppCompatTextView adPayView
    ) {
        // ViewDataBinding must record the component, the root and the local field count before the
        // fields are set. A field count of 0 means no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.navIcon = navIcon;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.nestTextView = nestTextView;
        this.titleView = titleView;
        this.contentView = contentView;
        this.adPayView = adPayView;
    }
}
