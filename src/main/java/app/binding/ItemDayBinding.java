/*
 * Binds an item layout whose root is a shaped touch frame containing an image, a tag image, a
 * progress image and a day label. The public constructor maps five slots. The private one passes
 * all of them, root included, to the superclass, so this class keeps no root field of its own.
 * Each binding pass only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ItemDayBinding extends RatioShapeImageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_item, 1);
    sViewsWithIds.put(R.id.tv_day, 2);
    sViewsWithIds.put(R.id.loading_progress, 3);
    sViewsWithIds.put(R.id.left_tag, 4);
  }
  /**
   * All bits set, so the binding reports a pending pass until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public ItemDayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, 
        sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // Sets one dirty bit and asks the framework to schedule a rebind; executeBindings later clears
    // it.
    requestRebind();
  }

  private ItemDayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Slot 0, the root, is the first superclass argument and is read back below as touchLayout;
    // the remaining arguments run in the order iv_item (1), left_tag (4), loading_progress (3),
    // then tv_day (2).
    super(bindingComponent, root, 0
        , (com.minovex.bussiness.common.uikit.ShapeTouchFrameLayout) bindings[0]
        , (com.minovex.bussiness.common.uikit.RatioImageView) bindings[1]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // Clears the layout tag from the root after mapping.
    this.touchLayout.setTag(null);
    setRootTag(root);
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
