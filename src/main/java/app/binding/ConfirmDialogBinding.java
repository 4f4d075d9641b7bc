/*
 * Describes a confirm dialog layout with eight views and four string variables: title, subtitle,
 * primary text and secondary text. A concrete subclass passes the views to the constructor and
 * implements the four abstract setters. Nothing here writes the protected fields, so each stays
 * null until a subclass assigns it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;

public abstract class ConfirmDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CommonButton confirmButton;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final Space spacer;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView cancelText;
    // variables
    protected String subtitle;
    protected String primaryText;
    protected String secondaryText;
    protected String title;

    /**
     * Three parameters are AppCompatTextView and two are ConstraintLayout, so swapping arguments
     * of the same type still compiles. Subclasses must keep this exact order, or fields such as
     * titleText and cancelText end up pointing at each other's views.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonButton confirmButton
        , AppCompatTextView messageText
        , ConstraintLayout contentLayout
        , FrameLayout container
        , ConstraintLayout footerLayout
        , Space spacer
        , AppCompatTextView titleText
        , AppCompatTextView cancelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.container = container;
        this.footerLayout = footerLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.cancelText = cancelText;
    }
    public abstract void setSubtitle(@Nullable String subtitle);
    public abstract void setPrimaryText(@Nullable String primaryText);
    public abstract void setSecondaryText(@Nullable String secondaryText);
    public abstract void setTitle(@Nullable String title);

}
