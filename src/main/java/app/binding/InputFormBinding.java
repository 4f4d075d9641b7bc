/*
 * Holds an icon, a caption and five EditText fields of a form, stored once by the protected
 * constructor after ViewDataBinding is initialised.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputFormBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView iconView;

  @NonNull
  public final android.widget.TextView captionView;

  @NonNull
  public final android.widget.EditText em;

  @NonNull
  public final android.widget.EditText emDash;

  @NonNull
  public final android.widget.EditText emDashint;

  @NonNull
  public final android.widget.EditText emht;

  @NonNull
  public final android.widget.EditText sm;

  /**
   * The five EditText parameters come first and share a type, so a subclass must pass them as em,
   * emDash, emDashint, emht, sm. Any other order compiles but puts views in the wrong fields.
   */
  protected InputFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.EditText em,
      android.widget.EditText emDash, android.widget.EditText emDashint,
      android.widget.EditText emht, android.widget.EditText sm,
      android.widget.ImageView iconView,
      android.widget.TextView captionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.em = em;
    this.emDash = emDash;
    this.emDashint = emDashint;
    this.emht = emht;
    this.sm = sm;
    this.iconView = iconView;
    this.captionView = captionView;
  }
}
