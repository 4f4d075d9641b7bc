/*
 * Binds a layout whose root ConstraintLayout holds an achievement float and a view stub, passing
 * every view to fields declared in the superclass. The public constructor maps the view tree into
 * nine slots: slot 0 is the root and slots 1 to 8 come from the id table. The private constructor
 * then casts each slot to its field type. A dirty flag tracks whether a binding pass is due. Each
 * pass clears the flag, then runs the binding of the stub's layout only if that layout has been
 * inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class AchieveFloatBinding extends ActivityMainBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_view, 1);
    sViewsWithIds.put(R.id.oldNavLayout, 2);
    sViewsWithIds.put(R.id.achieve_float, 3);
    sViewsWithIds.put(R.id.fl_icon, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.iv_small_icon, 6);
    sViewsWithIds.put(R.id.tv_title, 7);
    sViewsWithIds.put(R.id.tv_desc, 8);
  }
  /**
   * All bits are set at construction, so hasPendingBindings reports true until the first
   * executeBindings clears the flag to 0.
   */
  private long mDirtyFlags = -1L;

  public AchieveFloatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // The slot count 9 is one more than the highest index in sViewsWithIds (8), because slot 0 is
    // reserved for the root view.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, 
        sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // the stub's layout only has a binding once it has been inflated
    if (includedLogo.getBinding() != null) {
      androidx.databinding.ViewDataBinding.executeBindingsOn(includedLogo.getBinding());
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

  private AchieveFloatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: the root (slot 0) is
    // bottomLayout and the achievement float (slot 3) is topLayout.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , new androidx.databinding.ViewStubProxy((ViewStub) bindings[2])
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    this.bottomLayout.setTag(null);
    // Lets the proxy attach this binding as the containing binding of the one it creates when the
    // stub inflates.
    includedLogo.setContainingBinding(this);
    // Stores this binding on the root view so it can later be looked up from that view.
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
