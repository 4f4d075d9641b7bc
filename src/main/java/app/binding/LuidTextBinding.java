/*
 * Holds one text view, luidText, which a subclass passes in through the protected constructor and
 * which is kept as a public final field.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LuidTextBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView luidText;

  protected LuidTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView luidText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.luidText = luidText;
  }
}
