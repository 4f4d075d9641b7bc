/*
 * Abstract holder for a card's five views: the ConstraintLayout root, a shaped image, a Lottie
 * animation view, and title and subtitle texts. All are set once through the protected
 * constructor. With no inflate method, an instance comes only from a subclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class LottieCardBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView animation;

  /**
   * This field is set from the ConstraintLayout argument, independently of the _root view passed
   * to ViewDataBinding.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  protected LottieCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ShapeableImageView image, LottieAnimationView animation,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.image = image;
    this.animation = animation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
