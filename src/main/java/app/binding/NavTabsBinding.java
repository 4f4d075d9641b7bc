/*
 * Binds a tab bar made of several root views. mapBindings walks every root in the array into a
 * 10-slot table. The private constructor passes the typed views to HomeNavBinding, with the first
 * root as the binding's root. Slots 0 to 2 hold three ConstraintLayouts found by tag, and slots 3
 * to 9 hold the image, text and eye views found by id. Nothing is bound by expression, so
 * pendingFlags only tracks whether a rebind is owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2;

import happy.paint.coloring.color.number.R;

public class NavTabsBinding extends HomeNavBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids start at slot 3 because slots 0, 1 and 2 belong to the tagged layouts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_library, 3);
    sViewsWithIds.put(R.id.tv_library, 4);
    sViewsWithIds.put(R.id.eyeView, 5);
    sViewsWithIds.put(R.id.iv_daily, 6);
    sViewsWithIds.put(R.id.tv_daily, 7);
    sViewsWithIds.put(R.id.iv_mine, 8);
    sViewsWithIds.put(R.id.tv_mine, 9);
  }

  private long pendingFlags = -1L;

  public NavTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // 10 slots: three tagged layouts plus seven ids, with 9 the highest index.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10, INCLUDES, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1L;
    }
    requestRebind();
  }

  private NavTabsBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // Only roots[0] becomes the superclass root, although mapBindings searched every root in the
    // array.
    super(bindingComponent, roots[0], 0
        , (com.minovex.bussiness.common.ui.nav.NavEyeView) bindings[5]
        , (MyRedPointImageView2) bindings[6]
        , (MyRedPointImageView2) bindings[3]
        , (MyRedPointImageView2) bindings[8]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (ConstraintLayout) bindings[2]
        , (AppCompatTextView) bindings[7]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[9]
        );
    // The three layouts were found through their binding tags. Clearing those tags, then setting
    // the root tag on every root, leaves each root pointing at this binding.
    this.galleryLayout.setTag(null);
    this.homeLayout.setTag(null);
    this.profileLayout.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
