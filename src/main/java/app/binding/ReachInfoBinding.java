/*
 * Binds a LinearLayout-rooted form layout with an info container, a name label, an editable count,
 * an ids label and a second info label. The public constructor maps six slots. The private one
 * casts them in superclass parameter order and keeps the root privately. No variables or observed
 * fields exist, so a binding pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ReachInfoBinding extends InputFieldBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.info, 1);
    sViewsWithIds.put(R.id.name, 2);
    sViewsWithIds.put(R.id.count, 3);
    sViewsWithIds.put(R.id.ids, 4);
    sViewsWithIds.put(R.id.reach_info, 5);
  }
  /**
   * The root from slot 0, held only here because the superclass receives the five child views.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ReachInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // Six slots: the root plus the five ids, whose indices run from 1 to 5.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, 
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

  private ReachInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // count (slot 3) is the only EditText and comes first; ids (slot 4) follows, then info (slot
    // 1) as the LinearLayout, name (slot 2) and reach_info (slot 5).
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 =
            (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag once the views are mapped.
    this.mboundView0.setTag(null);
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
