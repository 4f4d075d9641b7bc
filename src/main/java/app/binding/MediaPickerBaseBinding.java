/*
 * Declares a media picker's fourteen views. These are a coordinator layout, a bottom sheet, a
 * title, picture and video options each with an icon and a label, a background image, a progress
 * frame, a CycleView and a root background frame. MediaPickerBinding fills them by casting slots
 * of its bindings array in this constructor's parameter order, so the field each view lands in
 * depends only on that order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CycleView;
import com.minovex.bussiness.common.ui.TouchConstraintLayout;
import com.minovex.bussiness.common.ui.TouchFrameLayout;

public abstract class MediaPickerBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout bottomSheet;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final CycleView cycleView;
    @NonNull
    public final TouchFrameLayout progressLayout;
    @NonNull
    public final AppCompatImageView backgroundImage;
    @NonNull
    public final AppCompatImageView pictureIcon;
    @NonNull
    public final AppCompatImageView videoIcon;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final TouchConstraintLayout pictureOption;
    /**
     * rootBackground is a FrameLayout inside the layout, not the root view. MediaPickerBinding
     * keeps the root ConstraintLayout separately in slot 0.
     */
    @NonNull
    public final FrameLayout rootBackground;
    @NonNull
    public final AppCompatTextView pictureLabel;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView videoLabel;
    @NonNull
    public final TouchConstraintLayout videoOption;

    /**
     * Four parameters are AppCompatImageView, three are AppCompatTextView and two are
     * TouchConstraintLayout. Within each group, position alone decides the field; for example, the
     * first AppCompatTextView argument becomes pictureLabel and the second becomes titleText.
     */
    protected MediaPickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomSheet
        , CoordinatorLayout coordinatorLayout
        , CycleView cycleView
        , TouchFrameLayout progressLayout
        , AppCompatImageView backgroundImage
        , AppCompatImageView pictureIcon
        , AppCompatImageView videoIcon
        , AppCompatImageView iconImage
        , TouchConstraintLayout pictureOption
        , FrameLayout rootBackground
        , AppCompatTextView pictureLabel
        , AppCompatTextView titleText
        , AppCompatTextView videoLabel
        , TouchConstraintLayout videoOption
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet = bottomSheet;
        this.coordinatorLayout = coordinatorLayout;
        this.cycleView = cycleView;
        this.progressLayout = progressLayout;
        this.backgroundImage = backgroundImage;
        this.pictureIcon = pictureIcon;
        this.videoIcon = videoIcon;
        this.iconImage = iconImage;
        this.pictureOption = pictureOption;
        this.rootBackground = rootBackground;
        this.pictureLabel = pictureLabel;
        this.titleText = titleText;
        this.videoLabel = videoLabel;
        this.videoOption = videoOption;
    }

}
