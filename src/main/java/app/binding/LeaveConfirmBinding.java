/*
 * Holds the two image views of the content_leave_confirm layout and inflates that layout without a
 * parent. inflate adds the default binding component and delegates to inflateWithComponent, which
 * calls ViewDataBinding.inflateInternal and casts the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.SquareImageView;

import happy.paint.coloring.color.number.R;

public abstract class LeaveConfirmBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SquareImageView squareImage;

  /**
   * Takes squareImage before icon, the reverse of the field order.
   */
  protected LeaveConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareImageView squareImage, AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.squareImage = squareImage;
    this.icon = icon;
  }

  @NonNull
  public static LeaveConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component argument.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LeaveConfirmBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object b_Component) {
    // The parent is fixed to null with attachToRoot false. The root is therefore not attached and
    // its layout_ attributes are not resolved against a parent, so the caller must add the view
    // itself.
    return ((LeaveConfirmBinding)ViewDataBinding.inflateInternal(inflater, R.layout.content_leave_confirm, null, false, b_Component));
  }
}
