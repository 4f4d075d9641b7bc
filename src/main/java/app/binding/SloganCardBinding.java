/*
 * Declares the views of a slogan card: outer and content layouts, an icon, a theme image, a slogan
 * text, a shape-catching image and a close icon. A subclass passes the views in constructor order,
 * and each one is kept in a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SloganCardBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;

    @NonNull
    public final com.minovex.bussiness.common.ui.ThemeImageView themeImage;

    @NonNull
    public final com.minovex.bussiness.common.ui.slogan.SloganTextView sloganView;

    @NonNull
    public final com.minovex.bussiness.common.ui.ShapeCatchImageView catchImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;

    /**
     * rootLayout and contentLayout are both ConstraintLayout, and iconView and closeIcon are both
     * AppCompatImageView. Only the position separates each pair, so a subclass must keep this
     * order.
     */
    protected SloganCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.appcompat.widget.AppCompatImageView iconView
        , com.minovex.bussiness.common.ui.ThemeImageView themeImage
        , com.minovex.bussiness.common.ui.slogan.SloganTextView sloganView
        , com.minovex.bussiness.common.ui.ShapeCatchImageView catchImage
        , androidx.appcompat.widget.AppCompatImageView closeIcon
    ) {
        // ViewDataBinding is set up with the component, root and field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.themeImage = themeImage;
        this.sloganView = sloganView;
        this.catchImage = catchImage;
        this.closeIcon = closeIcon;
    }
}
