/*
 * Holds final references to a template scene's FrameLayout background and its
 * TemplateZenScene1View content, set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.preview.share.template.view.TemplateZenScene1View;

public abstract class TemplateZenSceneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentBg;

  @NonNull
  public final TemplateZenScene1View contentView;

  protected TemplateZenSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentBg, TemplateZenScene1View contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBg = contentBg;
    this.contentView = contentView;
  }
}
