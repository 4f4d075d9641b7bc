/*
 * Binds a share preview layout with a background, a picture backdrop, a scroll view around a
 * picture container, a bottom mask and two buttons under a ConstraintLayout root. The public
 * constructor maps eight slots. The private one casts them in superclass parameter order and keeps
 * the root in its own field. Binding passes reset the dirty flag and nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class SharePreviewBinding extends MultiShareBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.root_bg, 1);
    sViewsWithIds.put(R.id.iv_pic_bg, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.content_view, 4);
    sViewsWithIds.put(R.id.bottom_mask, 5);
    sViewsWithIds.put(R.id.share, 6);
    sViewsWithIds.put(R.id.cancel_button, 7);
  }
  /**
   * The root from slot 0; only this class stores it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public SharePreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // Eight slots: the root plus seven ids numbered 1 to 7.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, 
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
    requestRebind();
  }

  private SharePreviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Superclass order: bottom_mask (slot 5) and cancel_button (slot 7) come first, root_bg (slot
    // 1) comes fifth, and share (slot 6) comes last; slots 5 and 1 are both plain Views.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (com.minovex.bussiness.preview.multi_share.MultiPicView) bindings[4]
        , (com.minovex.bussiness.common.ui.ShapeCatchImageView) bindings[2]
        , (android.view.View) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (com.minovex.bussiness.common.ui.CommonButton) bindings[6]
        );
    this.mboundView0 =
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }
}
