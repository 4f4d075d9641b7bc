/*
 * Abstract data binding holding a template preview's FrameLayout background and the
 * TemplateNormalSceneView inside it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateNormalSceneView;

public abstract class TemplatePreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout contentBg;

  @NonNull
  public final TemplateNormalSceneView contentView;

  /**
   * Both views are stored as passed; their distinct types rule out a swapped call.
   */
  protected TemplatePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentBg, TemplateNormalSceneView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBg = contentBg;
    this.contentView = contentView;
  }
}
