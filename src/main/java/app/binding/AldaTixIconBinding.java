/*
 * Holds final references to an icon row's four views, a layout, two text views and an
 * AldaTixIconTextView, set once by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.aldatix.view.AldaTixIconTextView;

public abstract class AldaTixIconBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AldaTixIconTextView iconText;

  /**
   * primaryText and secondaryText share a type, so passing them in swapped order compiles but
   * binds each field to the other view.
   */
  protected AldaTixIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iconLayout, AppCompatTextView primaryText, AppCompatTextView secondaryText,
      AldaTixIconTextView iconText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconLayout = iconLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.iconText = iconText;
  }
}
