/*
 * Holds three divider text views from R.layout.layout_finish_work_multiple and inflates that
 * layout into a binding. The three-argument inflate forwards to the deprecated four-argument one
 * with the default component, and that form passes everything to inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.LineDividerTextView;

import happy.paint.coloring.color.number.R;

public abstract class FinishWorkMultipleBinding extends ViewDataBinding {

  @NonNull
  public final LineDividerTextView textFirst;
  @NonNull
  public final LineDividerTextView textSecond;
  @NonNull
  public final LineDividerTextView textThird;

  /**
   * Takes the three text views in first, second, third order; the subclass decides which inflated
   * views those are.
   */
  protected FinishWorkMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineDividerTextView textFirst, LineDividerTextView textSecond,
      LineDividerTextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @NonNull
  public static FinishWorkMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FinishWorkMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the library maps this layout to a FinishWorkMultipleBinding subclass.
    return (FinishWorkMultipleBinding) inflateInternal(inflater, R.layout.layout_finish_work_multiple,
        root, attachToRoot, component);
  }
}
