/*
 * Binds a scene template layout made of a background frame and a scene view under a
 * ConstraintLayout root. The public constructor maps three slots. The private one hands slots 1
 * and 2 to the superclass in slot order and keeps the root in its own field. Binding passes only
 * reset the dirty flag that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ZenSceneBinding extends TemplateZenSceneBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_bg, 1);
    sViewsWithIds.put(R.id.content_view, 2);
  }
  /**
   * The root from slot 0, held only by this class.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ZenSceneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // Three slots: the root, content_bg and content_view.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, 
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

  private ZenSceneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Slot order is kept here: the FrameLayout background (slot 1) comes first, then the scene
    // view (slot 2).
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (com.minovex.bussiness.preview.share.template.view.TemplateZenScene1View) bindings[2]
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
        // With localFieldCount 0 there are no observed fields, so this always returns false.
        return false;
    }
}
