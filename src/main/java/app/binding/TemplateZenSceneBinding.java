package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateZenScene1View;

/**
 * Abstract holder of a frame and its scene view. A subclass supplies both.
 */
public abstract class TemplateZenSceneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout sceneFrame;

  @NonNull
  public final TemplateZenScene1View sceneView;

  protected TemplateZenSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout sceneFrame, TemplateZenScene1View sceneView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sceneFrame = sceneFrame;
    this.sceneView = sceneView;
  }
}
