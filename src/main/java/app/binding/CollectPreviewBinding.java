/*
 * Declares the views of a collection preview screen: a close nav icon, a back icon, a preview
 * image, a TextureView, an action button and a title. A subclass passes the views in constructor
 * order, and each one is kept in a final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CollectPreviewBinding extends ViewDataBinding {

    @NonNull
    public final com.minovex.bussiness.common.ui.CommonNavIcon ivClose;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backIcon;

    @NonNull
    public final com.minovex.bussiness.collect.ui.CollectPreviewImageView previewImage;

    @NonNull
    public final android.view.TextureView previewTexture;

    @NonNull
    public final com.minovex.bussiness.common.ui.CommonButton actionButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * Assignment is purely positional. previewImage and previewTexture are both on screen, and
     * their differing types stop an accidental swap between them.
     */
    protected CollectPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.minovex.bussiness.common.ui.CommonNavIcon ivClose
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , com.minovex.bussiness.collect.ui.CollectPreviewImageView previewImage
        , android.view.TextureView previewTexture
        , com.minovex.bussiness.common.ui.CommonButton actionButton
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        // The base class must be initialised with the component, root and local field count before
        // any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.backIcon = backIcon;
        this.previewImage = previewImage;
        this.previewTexture = previewTexture;
        this.actionButton = actionButton;
        this.titleText = titleText;
    }
}
