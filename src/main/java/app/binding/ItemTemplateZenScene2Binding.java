/*
 * Holds a template item's FrameLayout and TemplateZenScene2View, set once by a subclass
 * constructor and never reassigned afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateZenScene2View;

public abstract class ItemTemplateZenScene2Binding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout contentBg;
    @NonNull
    public final TemplateZenScene2View contentView;

    protected ItemTemplateZenScene2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentBg
        , TemplateZenScene2View contentView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBg = contentBg;
        this.contentView = contentView;
    }

}
