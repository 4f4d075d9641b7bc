/*
 * Binds four views (lottieView, eyeViewClose, eyeViewOpen and tv) into the
 * HideCompletePicDialogBinding parent and keeps the root ConstraintLayout here. mapBindings fills
 * five slots from the id table, and the constructor casts and forwards them, tags the root and
 * marks the binding dirty. With no variables, each rebind only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import happy.paint.coloring.color.number.R;

public class EyeLottieBindingImpl extends HideCompletePicDialogBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.lottieView, 1);
    sViewsWithIds.put(R.id.eyeViewClose, 2);
    sViewsWithIds.put(R.id.eyeViewOpen, 3);
    sViewsWithIds.put(R.id.tv, 4);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public EyeLottieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EyeLottieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent receives slot 2 (eyeViewClose), slot 3 (eyeViewOpen), slot 1 (lottieView) and
    // slot 4 (tv), in that order. Each cast throws if the layout's view at that id has a different
    // class.
    super(bindingComponent, root, 0
        , (com.minovex.bussiness.common.ui.nav.NavEyeView) bindings[2]
        , (com.minovex.bussiness.common.ui.nav.NavEyeView) bindings[3]
        , (com.minovex.widget.ZCLottie) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Accepts any variable id, drops the value and returns true regardless.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    /**
     * With zero local fields nothing is observed, so no field change can request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
