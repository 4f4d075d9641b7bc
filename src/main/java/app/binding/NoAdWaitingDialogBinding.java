/*
 * Declares the views of the no-ad waiting dialog: a title, an icon and a message, held as public
 * final fields that a subclass fills through the protected constructor. The static inflate methods
 * inflate the dialog's layout with no parent and without attaching it, and cast the result to this
 * type. The one-argument form passes DataBindingUtil's default component to the two-argument form.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public abstract class NoAdWaitingDialogBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    protected NoAdWaitingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , androidx.appcompat.widget.AppCompatTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @NonNull
    public static NoAdWaitingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component, so callers need not supply one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoAdWaitingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the view unattached, so the caller adds it to a window or
        // container itself.
        return (NoAdWaitingDialogBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.content_dialog_no_ad_waiting, null, false, component);
    }
}
