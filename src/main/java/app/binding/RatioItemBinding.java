/*
 * Base binding for an item made of a background view, an image view and a ratio frame container.
 * It stores each as a public final field after the ViewDataBinding superclass is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.uikit.recyclerview.RatioFrameLayout;

public abstract class RatioItemBinding extends ViewDataBinding
{

    @NonNull
    public final View background;

    /**
     * Image view type from a shared UI package; only the reference is kept here.
     */
    @NonNull
    public final ShapeCatchImageView imageView;

    @NonNull
    public final RatioFrameLayout ratioLayout;

    /**
     * The views are assigned by position, so a subclass must pass them in this parameter order.
     */
    protected RatioItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View background, ShapeCatchImageView imageView, RatioFrameLayout ratioLayout)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.imageView = imageView;
        this.ratioLayout = ratioLayout;
    }

}
