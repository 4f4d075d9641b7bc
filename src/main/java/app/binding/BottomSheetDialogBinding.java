/*
 * Holds typed references to the nine views of a bottom sheet dialog: a title and a content text, a
 * custom FrameLayout, a button row with cancelText and sureButton, and the coordinator, sheet and
 * background containers around them. It adds no inflate helpers. A concrete subclass finds the
 * views and passes them to the constructor in its parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchAppTextView;

public abstract class BottomSheetDialogBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ConstraintLayout bottomSheet;
    @NonNull
    public final ConstraintLayout bottomButtons;
    @NonNull
    public final FrameLayout customContainer;
    @NonNull
    public final CoordinatorLayout coordinatorRoot;
    @NonNull
    public final FrameLayout rootBackground;
    @NonNull
    public final TouchAppTextView cancelText;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final CommonButton sureButton;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Several parameters share a type: two ConstraintLayouts, two FrameLayouts and two
     * AppCompatTextViews. A swapped pair still compiles, so callers must match arguments to fields
     * by position.
     */
    protected BottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bottomSheet, ConstraintLayout bottomButtons, FrameLayout customContainer
        , CoordinatorLayout coordinatorRoot, FrameLayout rootBackground, TouchAppTextView cancelText
        , AppCompatTextView contentText, CommonButton sureButton, AppCompatTextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet  = bottomSheet;
        this.bottomButtons  = bottomButtons;
        this.customContainer  = customContainer;
        this.coordinatorRoot  = coordinatorRoot;
        this.rootBackground  = rootBackground;
        this.cancelText  = cancelText;
        this.contentText  = contentText;
        this.sureButton  = sureButton;
        this.titleText  = titleText;
    }
}
