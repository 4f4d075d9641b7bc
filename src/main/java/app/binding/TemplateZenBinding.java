/*
 * Exposes two views of a share template layout, a FrameLayout background and a TemplateZenView,
 * stored by the protected constructor that subclasses call after resolving the views; the class
 * has no inflate factory.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateZenView;

public abstract class TemplateZenBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentBg;
    @NonNull
    public final TemplateZenView contentView;

    protected TemplateZenBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentBg, TemplateZenView contentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBg = contentBg;
        this.contentView = contentView;
    }
}
