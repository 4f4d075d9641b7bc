package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.TouchScaleFrameLayout;
import com.minovex.bussiness.common.uikit.SquareImageView;
import com.minovex.bussiness.daily.ui.DailyTodayLabel;

/**
 * Binds seven views of a daily item. The fields are final, so showing different views needs a new
 * binding object.
 */
public abstract class DailyItemBinding extends ViewDataBinding {

  @NonNull
  public final TouchScaleFrameLayout touchLayout;

  @NonNull
  public final SquareImageView imageView;

  @NonNull
  public final ShapeableImageView shapeImageView;

  @NonNull
  public final DailyTodayLabel todayLabel;

  @NonNull
  public final AppCompatImageView firstIconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView secondIconView;

  /**
   * View arguments follow field order from touchLayout to secondIconView. firstIconView and
   * secondIconView share a type, so a swap would still compile.
   */
  protected DailyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchScaleFrameLayout touchLayout, SquareImageView imageView,
      ShapeableImageView shapeImageView, DailyTodayLabel todayLabel,
      AppCompatImageView firstIconView, AppCompatTextView titleView,
      AppCompatImageView secondIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchLayout = touchLayout;
    this.imageView = imageView;
    this.shapeImageView = shapeImageView;
    this.todayLabel = todayLabel;
    this.firstIconView = firstIconView;
    this.titleView = titleView;
    this.secondIconView = secondIconView;
  }
}
