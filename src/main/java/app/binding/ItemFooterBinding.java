/*
 * Holds a footer item's eight views: a LinearLayout named bgFlash, a divider, an action button, an
 * icon, a content layout and three text views. The fields are final and set only by the
 * constructor a subclass calls.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;

public abstract class ItemFooterBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout bgFlash;
    @NonNull
    public final View divider;
    @NonNull
    public final CommonButton actionButton;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView detailText;

    /**
     * titleText, subtitleText and detailText share one type, so those three could be swapped
     * without a compile error. Keep their order as written. divider is a plain View and accepts
     * any view type.
     */
    protected ItemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bgFlash
        , View divider
        , CommonButton actionButton
        , AppCompatImageView iconImage
        , ConstraintLayout contentLayout
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        , AppCompatTextView detailText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgFlash = bgFlash;
        this.divider = divider;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

}
