/*
 * Holds a layout's action button and image view, each set once by a subclass constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;

public abstract class ButtonImageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MinovexMaterialButton actionButton;
    @NonNull
    public final ShapeCatchImageView ivSelected;

    protected ButtonImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MinovexMaterialButton actionButton
        , ShapeCatchImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        // The argument named imageView is stored in ivSelected, so callers reach that image only
        // through ivSelected.
        this.ivSelected = imageView;
    }

}
