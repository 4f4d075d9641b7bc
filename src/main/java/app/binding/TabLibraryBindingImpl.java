/*
 * Binds a tab layout with a background image, a tab background image, a name label and a line view
 * under a ConstraintLayout root. The public constructor maps five slots. The private one casts
 * them in superclass parameter order and keeps the root privately. The layout has no variables or
 * observed fields, so a binding pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class TabLibraryBindingImpl extends TabCategoryBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bg, 1);
    sViewsWithIds.put(R.id.tab_bg, 2);
    // These two ids are written with the fully qualified R, which is the same class as the
    // imported R.
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.name, 3);
    sViewsWithIds.put(happy.paint.coloring.color.number.R.id.line, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * All bits set at start, so a pass stays pending until executeBindings first clears it.
   */
  private long mDirtyFlags = -1L;

  public TabLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // Five slots: the root plus the four ids above.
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
    requestRebind();
  }

  private TabLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Superclass order: bg (slot 1), line (slot 4) as the line view, name (slot 3), then tab_bg
    // (slot 2).
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.minovex.bussiness.color.ui.TabCategoryLineView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.mboundView0 =
            (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout tag after mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
