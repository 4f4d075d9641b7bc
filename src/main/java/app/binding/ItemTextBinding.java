/*
 * Holds a text item's button, icon and text view, each stored once by the subclass constructor and
 * final afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;

public abstract class ItemTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CommonButton actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView textView;

    protected ItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonButton actionButton
        , ImageView iconImage
        , TextView textView
    ) {
        // iconImage is a plain ImageView, so an AppCompatImageView from the layout fits here too.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.textView = textView;
    }

}
