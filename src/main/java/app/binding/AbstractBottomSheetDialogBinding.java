/*
 * Gives a bottom-sheet dialog layout one set of typed view references: three containers, a content
 * image and frame, a TouchAppTextView, two AppCompatTextViews and a CommonButton. A subclass finds
 * the views in the inflated layout and hands them to the constructor, which stores each in a final
 * field. The class binds no data of its own and keeps no other state.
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

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchAppTextView;

public abstract class AbstractBottomSheetDialogBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final AppCompatImageView contentImage;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final TouchAppTextView contentText;
    @NonNull
    public final AppCompatTextView cancelText;
    @NonNull
    public final CommonButton sureButton;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Values are stored in argument order, so a subclass must pass each view in its matching slot.
     * Same-typed slots, such as the two ConstraintLayouts or the two AppCompatTextViews, would
     * accept each other's view without a compile error.
     */
    protected AbstractBottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout
        , AppCompatImageView contentImage, FrameLayout contentFrame, TouchAppTextView contentText
        , AppCompatTextView cancelText, CommonButton sureButton, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentImage = contentImage;
        this.contentFrame = contentFrame;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.sureButton = sureButton;
        this.titleText = titleText;
    }
}
