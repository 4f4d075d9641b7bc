/*
 * Binds seven views by id (titleBar, user_info, and five text views from name_hint to
 * delete_account) into the TitleBarBaseBinding parent, keeping the root ConstraintLayout as
 * rootLayout8. mapBindings fills eight slots from the id table, and the constructor forwards them
 * in the parent's parameter order. It then tags the root and marks the binding dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import happy.paint.coloring.color.number.R;

public class UserInfoBindingImpl extends TitleBarBaseBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The ids take slots 1 to 7 in table order; slot 0 is the root, so mapBindings is asked for 8
    // slots.
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.user_info, 2);
    sViewsWithIds.put(R.id.name_hint, 3);
    sViewsWithIds.put(R.id.name, 4);
    sViewsWithIds.put(R.id.login_platform_hint, 5);
    sViewsWithIds.put(R.id.login_platform, 6);
    sViewsWithIds.put(R.id.delete_account, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout8;

  public UserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The text views reach the parent in reverse slot order, from slot 7 (delete_account) down to
    // slot 3 (name_hint), followed by slot 1 (titleBar) and slot 2 (user_info).
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.minovex.bussiness.common.ui.title.SingleBackTitleBar) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
    // rootLayout8 holds slot 0, the root, whose plain tag is cleared before setRootTag stores this
    // binding on it.
    this.rootLayout8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout8.setTag(null);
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
     * Accepts any id and discards the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
