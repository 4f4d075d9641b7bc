/*
 * Declares typed references to the views of a card: a CardView with an inner ConstraintLayout, an
 * icon, a square image, an arrow, a title and subtitle, and a CommonButton. A subclass fills all
 * nine final fields through the protected constructor. No inflate helper is declared, so creation
 * goes through that subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonCardBinding extends ViewDataBinding {

    @NonNull
    public final com.minovex.bussiness.common.ui.CommonButton actionButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;

    @NonNull
    public final com.minovex.bussiness.common.uikit.SquareImageView imageView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView arrowIcon;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleView;

    /**
     * Parameters are assigned by position. rootLayout and cardLayout are both ConstraintLayout,
     * and iconView and arrowIcon are both AppCompatImageView, so swapping either pair compiles but
     * binds the wrong view.
     */
    protected ButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.minovex.bussiness.common.ui.CommonButton actionButton
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatImageView iconView
        , com.minovex.bussiness.common.uikit.SquareImageView imageView
        , androidx.appcompat.widget.AppCompatImageView arrowIcon
        , androidx.constraintlayout.widget.ConstraintLayout cardLayout
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.appcompat.widget.AppCompatTextView subtitleView
    ) {
        // ViewDataBinding must set up the component, root and field count first, so the fields are
        // assigned after this call.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.imageView = imageView;
        this.arrowIcon = arrowIcon;
        this.cardLayout = cardLayout;
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
