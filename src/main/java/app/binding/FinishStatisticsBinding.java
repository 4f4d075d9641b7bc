package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;
import androidx.databinding.i_2;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

/**
 * Abstract holder for ten final views. The static methods inflate layout_finish_statistics_view
 * into it.
 */
public abstract class FinishStatisticsBinding extends i_2 {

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
  public final ZCTextView percentText;

  @NonNull
  public final ZCTextView titleText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ZCTextView valueText;

  @NonNull
  public final FrameLayout frame;

  /**
   * Arguments run frame, root, contentLayout, coverImage, badgeImage, then five texts. This is not
   * the field declaration order, so match the parameters, not the fields.
   */
  protected FinishStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, ConstraintLayout root, ConstraintLayout contentLayout,
      ZCImageView coverImage, ZCImageView badgeImage, ZCTextView titleText, ZCTextView valueText,
      ZCTextView percentText, ZCTextView dateText, ZCTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.root = root;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.valueText = valueText;
    this.percentText = percentText;
    this.dateText = dateText;
    this.countText = countText;
  }

  @NonNull
  public static FinishStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies g_2.e() as the component. The parent and attachToRoot pass through unchanged.
    return inflateWithComponent(inflater, root, attachToRoot, g_2.e());
  }

  @Deprecated
  @NonNull
  public static FinishStatisticsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object b_Component) {
    // Forwards root and attachToRoot as given. The cast assumes this layout yields a
    // FinishStatisticsBinding.
    return ((FinishStatisticsBinding)i_2.u(inflater, R.layout.layout_finish_statistics_view, root, attachToRoot, b_Component));
  }
}
