/*
 * Holds a dialog's action row: a divider, two spacers, five text views and two buttons, each
 * assigned once from a subclass constructor. The class declares no variables and no inflate
 * method; it only exposes the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;

public abstract class DialogActionsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View divider;
    /**
     * This is androidx.legacy.widget.Space, not android.widget.Space, so a subclass must cast its
     * spacer views to this type.
     */
    @NonNull
    public final Space leftSpacer;
    @NonNull
    public final Space rightSpacer;
    @NonNull
    public final AppCompatTextView tvAuthor;
    @NonNull
    public final AppCompatTextView centerText;
    @NonNull
    public final MinovexMaterialButton leftButton;
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final MinovexMaterialButton rightButton;
    @NonNull
    public final AppCompatTextView labelThree;

    /**
     * Five AppCompatTextView, two MinovexMaterialButton and two Space parameters share types. Their
     * order must match the subclass's arguments exactly.
     */
    protected DialogActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , Space leftSpacer
        , Space rightSpacer
        , AppCompatTextView tvAuthor
        , AppCompatTextView centerText
        , MinovexMaterialButton leftButton
        , AppCompatTextView labelOne
        , AppCompatTextView labelTwo
        , MinovexMaterialButton rightButton
        , AppCompatTextView labelThree
    ) {
        // Each argument is stored in the field at the same position. Swapping two arguments of the
        // same type, such as labelOne and labelTwo, compiles but makes each field refer to the
        // other view.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.leftSpacer = leftSpacer;
        this.rightSpacer = rightSpacer;
        this.tvAuthor = tvAuthor;
        this.centerText = centerText;
        this.leftButton = leftButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.rightButton = rightButton;
        this.labelThree = labelThree;
    }

}
