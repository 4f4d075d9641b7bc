/*
 * Holds the eight views of the achievement bubble popup layout as public final fields and inflates
 * that layout into a binding. Both inflate overloads end in inflateInternal with
 * R.layout.popup_achievement_bubble; the three-argument form supplies the default component, and
 * the four-argument form is marked deprecated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.color.common.widget.shadow.ShadowConstraintLayout;

import happy.paint.coloring.color.number.R;

public abstract class AchievementBubbleBinding extends ViewDataBinding {

  @NonNull
  public final View bg;
  @NonNull
  public final FrameLayout flIcon;
  @NonNull
  public final AppCompatImageView ivArrow;
  @NonNull
  public final AppCompatImageView ivIcon;
  @NonNull
  public final AppCompatImageView ivSmallIcon;
  @NonNull
  public final ShadowConstraintLayout shadowRoot;
  @NonNull
  public final AppCompatTextView tvAchievementTitle;
  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * Only subclasses call this, passing views already found in the inflated tree; the fields are
   * final, so each view is fixed for the binding's lifetime.
   */
  protected AchievementBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, FrameLayout flIcon, AppCompatImageView ivArrow, AppCompatImageView ivIcon,
      AppCompatImageView ivSmallIcon, ShadowConstraintLayout shadowRoot,
      AppCompatTextView tvAchievementTitle, AppCompatTextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.flIcon = flIcon;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivSmallIcon = ivSmallIcon;
    this.shadowRoot = shadowRoot;
    this.tvAchievementTitle = tvAchievementTitle;
    this.tvDesc = tvDesc;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component, which may be
   * null when none was set.
   */
  @NonNull
  public static AchievementBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AchievementBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to an AchievementBubbleBinding
    // subclass; any other class here would throw ClassCastException.
    return (AchievementBubbleBinding) inflateInternal(inflater, R.layout.popup_achievement_bubble, root,
        attachToRoot, component);
  }
}
