package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.multi_share.MultiPicView;

/**
 * Holds the views of the multi-picture share layout. logoSlogan is the binding of an included
 * layout, not a plain view.
 */
public abstract class PreviewMultiShareBindingBase extends ViewDataBinding {

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final ShapeCatchImageView catchImage;

    @NonNull
    public final MultiPicView multiPicView;

    @NonNull
    public final View bgView;

    @NonNull
    public final AbstractHeaderBinding logoSlogan;

    /**
     * Subclasses pass views cast from their bindings array in exactly this parameter order. The
     * fields are stored as given.
     */
    protected PreviewMultiShareBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                           LinearLayoutCompat rootLayout, ShapeCatchImageView catchImage,
                                           MultiPicView multiPicView, View bgView, AbstractHeaderBinding logoSlogan){
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.catchImage = catchImage;
        this.multiPicView = multiPicView;
        this.bgView = bgView;
        this.logoSlogan = logoSlogan;
    }

}
