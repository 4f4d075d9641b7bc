/*
 * Binds a four-view layout into ColorGuideBinding. mapBindings fills a 4-slot array: the root
 * InterceptConstraintLayout at slot 0 comes from its tag, and the other three come from the id
 * table. No expressions are bound, so invalidateAll sets pendingFlags and executeBindings clears
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class GuideToastBinding extends ColorGuideBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 3 must match the casts in the private constructor. Slot 0 is left out because the
    // root is matched by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_toast_bg, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.guide_gif_view, 3);
  }

  private long pendingFlags = -1L;

  public GuideToastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the root slot plus the three ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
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

  private GuideToastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (AppCompatImageView) bindings[3]
        , (FrameLayout) bindings[1]
        , (com.minovex.bussiness.color.guide.InterceptConstraintLayout) bindings[0]
        );
    // Clears the root's mapping tag first. Then setRootTag links the root to this binding, and
    // invalidateAll queues the first pass.
    this.interceptLayout.setTag(null);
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
