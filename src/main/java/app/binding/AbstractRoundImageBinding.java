/*
 * Keeps an ImageView and a RoundFrameLayout from one layout as final fields that a subclass fills
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.RoundFrameLayout;

public abstract class AbstractRoundImageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RoundFrameLayout roundFrame;

    /**
     * Both views are stored exactly as passed, once ViewDataBinding has been initialized with the
     * root.
     */
    protected AbstractRoundImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, RoundFrameLayout roundFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.roundFrame = roundFrame;
    }
}
