/*
 * Holds the edit dialog's action button and text input as public final fields, assigned once by a
 * subclass through the protected constructor before any caller can read them.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class EditDialogBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputText;

    protected EditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatEditText inputText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.inputText = inputText;
    }
}
