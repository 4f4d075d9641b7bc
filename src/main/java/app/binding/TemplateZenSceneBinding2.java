package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateZenScene2View;

/**
 * Holds a FrameLayout and a scene view. There are no variables, so both are used directly.
 */
public abstract class TemplateZenSceneBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TemplateZenScene2View sceneView;

    protected TemplateZenSceneBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , TemplateZenScene2View sceneView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.sceneView = sceneView;
    }

}
