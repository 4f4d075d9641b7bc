/*
 * Abstract holder for three image views, iconFirst, iconSecond and iconThird, each assigned once
 * through the protected constructor in that order. There is no inflate method, so an instance
 * exists only as a subclass over an existing view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeIconBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  protected ThreeIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
  }
}
