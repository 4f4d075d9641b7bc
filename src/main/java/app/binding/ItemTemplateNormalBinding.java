/*
 * Declares the two views of a template item, a background FrameLayout and a TemplateNormalView. A
 * subclass passes both views through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTemplateNormalBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout contentBg;

    @NonNull
    public final com.minovex.bussiness.preview.share.template.view.TemplateNormalView contentView;

    protected ItemTemplateNormalBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentBg
        , com.minovex.bussiness.preview.share.template.view.TemplateNormalView contentView
    ) {
        // The base must be initialised before contentBg and contentView are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBg = contentBg;
        this.contentView = contentView;
    }
}
