/*
 * Abstract base that stores the share layout's views and the included header binding in public
 * final fields for callers. Subclasses pass everything through one constructor. It forwards the
 * component, root view and local field count to ViewDataBinding before assigning the fields, so
 * every field is set once construction returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.multi_share.MultiPicView;

/**
 * Holds the views of the multi-picture share layout. bgContainer is the binding of an included
 * layout, not a plain view.
 */
public abstract class PreviewMultiShareBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final ShapeCatchImageView bgImg;

    @NonNull
    public final MultiPicView bg;

    /**
     * A plain View, the background layer that the subclass maps from id root_bg.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final AbstractHeaderBinding bgContainer;

    protected PreviewMultiShareBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayoutCompat rootLayout, ShapeCatchImageView bgImg,
                                           MultiPicView bg, View bgView, AbstractHeaderBinding bgContainer){
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.bgImg = bgImg;
        this.bg = bg;
        this.bgView = bgView;
        this.bgContainer = bgContainer;
    }

}
