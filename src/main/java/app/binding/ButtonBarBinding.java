/*
 * Abstract holder for a button bar's six views, kept as public final fields so callers reach them
 * directly. A concrete subclass looks the views up and passes them to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchConstraintLayout;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @NonNull
    public final TouchConstraintLayout container;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final CommonButton actionButton;
    @NonNull
    public final AppCompatTextView messageText;

    /**
     * Parameters must arrive in exactly this order. titleText and messageText share a type, so
     * swapping them compiles yet points each field at the other view.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TouchConstraintLayout container
            , ConstraintLayout rootLayout
            , FrameLayout frame
            , AppCompatTextView titleText
            , CommonButton actionButton
            , AppCompatTextView messageText
    ) {
        // The superclass constructor runs first and stores the component, root and local field
        // count. Only then are the final view fields assigned, each exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.rootLayout = rootLayout;
        this.frame = frame;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }
}
