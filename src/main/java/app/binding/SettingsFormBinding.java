/*
 * Keeps twenty-nine views as public final fields: fifteen TextViews, five EditTexts, four Buttons,
 * two ImageViews, two switches and a LinearLayout. A subclass finds the views and passes them in
 * one constructor call. Callers then use the fields directly, and the fields cannot be reassigned
 * after construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsFormBinding extends ViewDataBinding {
    @NonNull
    public final TextView labelName;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelEmail;
    @NonNull
    public final ImageView clearIcon;
    @NonNull
    public final EditText inputName;
    @NonNull
    public final TextView labelPassword;
    @NonNull
    public final LinearLayout containerRow;
    @NonNull
    public final TextView labelPhone;
    @NonNull
    public final TextView labelCode;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText inputEmail;
    @NonNull
    public final EditText inputPassword;
    /**
     * A platform Switch, while switchSound is a SwitchCompat. Both extend CompoundButton, so code
     * that only reads or sets the checked state can handle them the same way.
     */
    @NonNull
    public final Switch switchNotify;
    @NonNull
    public final EditText inputPhone;
    @NonNull
    public final EditText inputCode;
    @NonNull
    public final TextView labelNotify;
    @NonNull
    public final TextView labelTheme;
    @NonNull
    public final TextView labelLanguage;
    @NonNull
    public final TextView labelRegion;
    @NonNull
    public final TextView labelTimezone;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final TextView labelSubtitle;
    @NonNull
    public final TextView labelHint;
    @NonNull
    public final TextView labelFooter;
    @NonNull
    public final SwitchCompat switchSound;
    @NonNull
    public final Button buttonSave;
    @NonNull
    public final Button buttonReset;
    @NonNull
    public final TextView labelStatus;

    /**
     * The twenty-nine views must come in exactly this order. With fifteen TextView and five
     * EditText parameters, swapping two of the same type compiles and quietly binds the wrong
     * view.
     */
    protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView labelName
            , ImageView iconImage
            , TextView labelEmail
            , ImageView clearIcon
            , EditText inputName
            , TextView labelPassword
            , LinearLayout containerRow
            , TextView labelPhone
            , TextView labelCode
            , Button buttonSubmit
            , EditText inputEmail
            , EditText inputPassword
            , Switch switchNotify
            , EditText inputPhone
            , EditText inputCode
            , TextView labelNotify
            , TextView labelTheme
            , TextView labelLanguage
            , TextView labelRegion
            , TextView labelTimezone
            , Button buttonCancel
            , TextView labelTitle
            , TextView labelSubtitle
            , TextView labelHint
            , TextView labelFooter
            , SwitchCompat switchSound
            , Button buttonSave
            , Button buttonReset
            , TextView labelStatus
    ) {
        // The superclass keeps the root and local field count. The final fields below are assigned
        // afterwards, each exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.labelName = labelName;
        this.iconImage = iconImage;
        this.labelEmail = labelEmail;
        this.clearIcon = clearIcon;
        // inputName sits between clearIcon and labelPassword in parameter order, not beside the
        // other EditTexts. Subclasses must follow this order rather than grouping by type.
        this.inputName = inputName;
        this.labelPassword = labelPassword;
        this.containerRow = containerRow;
        this.labelPhone = labelPhone;
        this.labelCode = labelCode;
        this.buttonSubmit = buttonSubmit;
        this.inputEmail = inputEmail;
        this.inputPassword = inputPassword;
        // A SwitchCompat is not a Switch, so mixing up switchNotify and switchSound fails at
        // compile time, unlike swaps among same-typed views.
        this.switchNotify = switchNotify;
        this.inputPhone = inputPhone;
        this.inputCode = inputCode;
        this.labelNotify = labelNotify;
        this.labelTheme = labelTheme;
        this.labelLanguage = labelLanguage;
        this.labelRegion = labelRegion;
        this.labelTimezone = labelTimezone;
        // The four Buttons sit at parameter positions 10, 21, 27 and 28, so a swap among them
        // compiles and puts the wrong button in a field.
        this.buttonCancel = buttonCancel;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelHint = labelHint;
        this.labelFooter = labelFooter;
        this.switchSound = switchSound;
        this.buttonSave = buttonSave;
        this.buttonReset = buttonReset;
        this.labelStatus = labelStatus;
    }
}
