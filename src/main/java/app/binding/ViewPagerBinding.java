/*
 * Exposes the layout's single ViewPager2, stored once by the protected constructor after
 * ViewDataBinding is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  protected ViewPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.viewpager2.widget.ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
