/*
 * Holds typed, final references to the views of one layout, assigned once by a subclass
 * constructor that passes in the views it found. The superclass receives the binding component,
 * the root view and the count of observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final FrameLayout leftFrame;

  /**
   * Wraps a ViewStub, whose view and binding exist only after the stub is inflated, so check
   * isInflated before reaching them.
   */
  @NonNull
  public final ViewStubProxy includedLogo;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Parameters come in a different order from the field declarations, and they come in pairs of
   * one type: two ConstraintLayout, two FrameLayout, two image views and two text views. A swapped
   * argument therefore compiles but binds the wrong view.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomLayout, ConstraintLayout topLayout, FrameLayout leftFrame,
      FrameLayout rightFrame, AppCompatImageView firstImage, AppCompatImageView secondImage,
      ViewStubProxy includedLogo, AppCompatTextView firstText, AppCompatTextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.includedLogo = includedLogo;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
