/*
 * Declares the views of a text input dialog: title, message, subtitle and hint texts, five
 * buttons, and two EditText fields. A subclass passes all eleven views to the protected
 * constructor, which stores each one in a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TextInputDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView messageView;

    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button neutralButton;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.TextView subtitleView;

    @NonNull
    public final android.widget.Button actionButton;

    @NonNull
    public final android.widget.EditText inputField;

    @NonNull
    public final android.widget.EditText secondInputField;

    @NonNull
    public final android.widget.TextView hintView;

    /**
     * Parameters are assigned strictly by position. The five Button parameters, the four TextView
     * parameters and the two EditText parameters share types within each group, so reordering
     * inside a group compiles but swaps views, for example cancelButton with confirmButton.
     */
    protected TextInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView messageView
        , android.widget.Button cancelButton
        , android.widget.Button confirmButton
        , android.widget.Button neutralButton
        , android.widget.Button closeButton
        , android.widget.TextView subtitleView
        , android.widget.Button actionButton
        , android.widget.EditText inputField
        , android.widget.EditText secondInputField
        , android.widget.TextView hintView
    ) {
        // The base class must receive the component, root and field count before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.messageView = messageView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.neutralButton = neutralButton;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.secondInputField = secondInputField;
        this.hintView = hintView;
    }
}
