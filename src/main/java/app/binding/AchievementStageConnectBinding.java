/*
 * Holds the image and animation views of the layout it inflates and offers static factories that
 * return a binding for a fresh inflation of that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.widget.ZCImageView;

import happy.paint.coloring.color.number.R;

public abstract class AchievementStageConnectBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final ZCImageView image;

  @NonNull
  public final LottieAnimationView animation;

  protected AchievementStageConnectBinding(Object component, View root, int localFieldCount,
          ZCImageView image, LottieAnimationView animation) {
    super(component, root, localFieldCount);
    this.image = image;
    this.animation = animation;
  }

  @NonNull
  public static AchievementStageConnectBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one has been set
    // app-wide.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AchievementStageConnectBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root and returns its binding; the view is added
    // to root only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.achievement_v2_detail_item_stage_connect, root, attachToRoot, component);
  }
}
