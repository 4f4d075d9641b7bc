/*
 * Binds the layout_home_nav_old navigation layout. For each of gallery, home and profile it holds
 * a ConstraintLayout, a MyRedPointImageView2 icon and a text label, plus one NavEyeView. The
 * three-argument inflate forwards to the deprecated four-argument form with the default binding
 * component, which inflates through ViewDataBinding.inflateInternal. Views are only stored, never
 * configured.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.nav.NavEyeView;
import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2;

import happy.paint.coloring.color.number.R;

public abstract class HomeNavBinding extends ViewDataBinding {

  @NonNull
  public final NavEyeView eyeView;

  @NonNull
  public final MyRedPointImageView2 galleryIcon;

  @NonNull
  public final MyRedPointImageView2 homeIcon;

  @NonNull
  public final MyRedPointImageView2 profileIcon;

  @NonNull
  public final ConstraintLayout galleryLayout;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final AppCompatTextView galleryLabel;

  @NonNull
  public final AppCompatTextView homeLabel;

  @NonNull
  public final AppCompatTextView profileLabel;

  /**
   * The gallery, home and profile parameters come in same-typed groups, so the order within each
   * group is what maps each view to its tab.
   */
  protected HomeNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavEyeView eyeView, MyRedPointImageView2 galleryIcon, MyRedPointImageView2 homeIcon,
      MyRedPointImageView2 profileIcon, ConstraintLayout galleryLayout,
      ConstraintLayout homeLayout, ConstraintLayout profileLayout, AppCompatTextView galleryLabel,
      AppCompatTextView homeLabel, AppCompatTextView profileLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eyeView = eyeView;
    this.galleryIcon = galleryIcon;
    this.homeIcon = homeIcon;
    this.profileIcon = profileIcon;
    this.galleryLayout = galleryLayout;
    this.homeLayout = homeLayout;
    this.profileLayout = profileLayout;
    this.galleryLabel = galleryLabel;
    this.homeLabel = homeLabel;
    this.profileLabel = profileLabel;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root, if not null,
   * only supplies layout parameters.
   */
  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The hard-coded layout id decides which binding comes back. It must be a layout whose binding
    // extends HomeNavBinding, or the cast to the return type fails at runtime.
    return ViewDataBinding.<HomeNavBinding>inflateInternal(inflater, R.layout.layout_home_nav_old, root, attachToRoot, component);
  }
}
