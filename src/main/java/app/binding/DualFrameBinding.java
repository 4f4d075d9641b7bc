/*
 * Exposes two FrameLayouts and four text views named for the left frame, storing each reference
 * once in the protected constructor after ViewDataBinding is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualFrameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout left;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView leftBackWear;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView leftLockLay;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView leftLockVideo;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView leftSelectLay;

  @NonNull
  public final android.widget.FrameLayout right;

  /**
   * The four AppCompatTextView parameters share a type, so their order alone keeps each view in
   * its field: leftBackWear, leftSelectLay, leftLockVideo, leftLockLay. A subclass that passed
   * them in field declaration order instead would mix them up without any error.
   */
  protected DualFrameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.FrameLayout left,
      android.widget.FrameLayout right,
      androidx.appcompat.widget.AppCompatTextView leftBackWear,
      androidx.appcompat.widget.AppCompatTextView leftSelectLay,
      androidx.appcompat.widget.AppCompatTextView leftLockVideo,
      androidx.appcompat.widget.AppCompatTextView leftLockLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.left = left;
    this.right = right;
    this.leftBackWear = leftBackWear;
    this.leftSelectLay = leftSelectLay;
    this.leftLockVideo = leftLockVideo;
    this.leftLockLay = leftLockLay;
  }
}
