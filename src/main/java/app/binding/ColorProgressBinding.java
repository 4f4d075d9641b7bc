/*
 * Holds references to the views of a color progress item. These are a circular progress inside a
 * frame, a panel background view, an icon and two text views under a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.color_panel.normal.CircularProgress;
import com.minovex.bussiness.color.color_panel.normal.ColorPanelBgView;

public abstract class ColorProgressBinding extends ViewDataBinding {

    /**
     * Fields are not filled from the parameter of the same name: tipText goes to countText,
     * countText to numberText, rootLayout to container, colorPanelBg to fillView and iconView to
     * checkIcon. Callers must therefore match arguments by position, and the two AppCompatTextView
     * slots must not be swapped.
     */
    protected ColorProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView tipText
            , ConstraintLayout rootLayout
            , ColorPanelBgView colorPanelBg
            , AppCompatImageView iconView
            , AppCompatTextView countText
            , CircularProgress progress
            , FrameLayout progressContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = tipText;
        this.container = rootLayout;
        this.fillView = colorPanelBg;
        this.checkIcon = iconView;
        this.numberText = countText;
        this.progress = progress;
        this.progressContainer = progressContainer;
    }

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ColorPanelBgView fillView;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatTextView numberText;

    @NonNull
    public final CircularProgress progress;

    @NonNull
    public final FrameLayout progressContainer;

}
