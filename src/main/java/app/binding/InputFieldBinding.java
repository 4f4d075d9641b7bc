/*
 * Holds final references to an input field's views, an EditText, its LinearLayout and three
 * TextView labels, set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputFieldBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  /**
   * hintText, errorText and helperText share TextView, so their order must match the layout,
   * because the compiler can't catch a swap.
   */
  protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, TextView hintText, LinearLayout inputLayout, TextView errorText,
      TextView helperText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
    this.errorText = errorText;
    this.helperText = helperText;
  }
}
