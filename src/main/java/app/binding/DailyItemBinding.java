/*
 * Abstract data binding for one daily list item. It exposes a TouchScaleFrameLayout, a
 * SquareImageView, two left-tag views, a title and two icons as public final fields. There is no
 * inflate method or data setup, so a subclass built through the protected constructor supplies
 * every view.
 */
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

public abstract class DailyItemBinding extends ViewDataBinding {

  @NonNull
  public final TouchScaleFrameLayout touchLayout;

  @NonNull
  public final SquareImageView ivItem;

  /**
   * Held separately from leftTagToday, which is a DailyTodayLabel rather than an image.
   */
  @NonNull
  public final ShapeableImageView leftTag;

  @NonNull
  public final DailyTodayLabel leftTagToday;

  @NonNull
  public final AppCompatImageView firstIconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView secondIconView;

  /**
   * firstIconView and secondIconView share a type, so only argument order decides which view each
   * field holds.
   */
  protected DailyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchScaleFrameLayout touchLayout, SquareImageView ivItem,
      ShapeableImageView leftTag, DailyTodayLabel leftTagToday,
      AppCompatImageView firstIconView, AppCompatTextView titleView,
      AppCompatImageView secondIconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.touchLayout = touchLayout;
    this.ivItem = ivItem;
    this.leftTag = leftTag;
    this.leftTagToday = leftTagToday;
    this.firstIconView = firstIconView;
    this.titleView = titleView;
    this.secondIconView = secondIconView;
  }
}
