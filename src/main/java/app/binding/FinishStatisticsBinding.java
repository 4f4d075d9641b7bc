/*
 * Holds the ten views of the layout_finish_statistics_view layout: a frame, two ConstraintLayouts,
 * two images and five texts. The views are set once in the constructor, and callers read them
 * directly. inflate adds the default binding component and goes through inflateWithComponent,
 * which inflates the layout with ViewDataBinding.inflateInternal and casts the result to this
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public abstract class FinishStatisticsBinding extends ViewDataBinding {

  @NonNull
  public final ZCImageView badgeImage;

  @NonNull
  public final ZCImageView coverImage;

  @NonNull
  public final ZCTextView countText;

  @NonNull
  public final ZCTextView dateText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ZCTextView finishStatisticsUnit1;

  @NonNull
  public final ZCTextView titleText;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ZCTextView valueText;

  @NonNull
  public final FrameLayout frame;

  /**
   * Arguments run frame, firstLayout, contentLayout, coverImage, badgeImage, then five texts. This is not
   * the field declaration order, so match the parameters, not the fields.
   */
  protected FinishStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, ConstraintLayout firstLayout, ConstraintLayout contentLayout,
      ZCImageView coverImage, ZCImageView badgeImage, ZCTextView titleText, ZCTextView valueText,
      ZCTextView finishStatisticsUnit1, ZCTextView dateText, ZCTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.firstLayout = firstLayout;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.valueText = valueText;
    this.finishStatisticsUnit1 = finishStatisticsUnit1;
    this.dateText = dateText;
    this.countText = countText;
  }

  @NonNull
  public static FinishStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component. The parent and attachToRoot pass through unchanged.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FinishStatisticsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object b_Component) {
    // root and attachToRoot behave as in LayoutInflater: with attachToRoot true the view is added
    // to root, and with root null the layout's root gets no parent layout params. If the binding
    // made for this layout is of another type, the cast throws ClassCastException.
    return ((FinishStatisticsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_finish_statistics_view, root, attachToRoot, b_Component));
  }
}
