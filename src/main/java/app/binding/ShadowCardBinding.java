/*
 * Base binding for a card inside a shadow frame. It stores the frame, a cover image, an icon, a
 * thumbnail and a label as public final fields, assigned from the constructor's positional
 * arguments once the ViewDataBinding superclass is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.ShadowFrameLayout;

public abstract class ShadowCardBinding extends ViewDataBinding
{

    /**
     * Container from a shared UI package; only the reference is kept here.
     */
    @NonNull
    public final ShadowFrameLayout shadowFrame;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * coverImage and thumbImage are both ShapeableImageView, so swapping them in a subclass call
     * would still compile; keep this parameter order.
     */
    protected ShadowCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ShadowFrameLayout shadowFrame, ShapeableImageView coverImage, AppCompatImageView iconImage, ShapeableImageView thumbImage, AppCompatTextView labelText)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.shadowFrame = shadowFrame;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.labelText = labelText;
    }

}
