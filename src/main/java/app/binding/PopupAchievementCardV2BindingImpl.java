/*
 * Binds a seven-view popup card into AchievementCardBinding. mapBindings fills a 7-slot array: the
 * AchievementCardRoot at slot 0 comes from its tag, and the background, cover image, claim button
 * and three text views come from ids. Since nothing is bound by expression, pendingFlags only
 * records whether a rebind is owed; invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.achievement.popup.AchievementCardRoot;
import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;

import happy.paint.coloring.color.number.R;

public class PopupAchievementCardV2BindingImpl extends AchievementCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers here must match the casts in the private constructor. For example, btnClaim at
    // 3 is cast to the button type, and a mismatch throws ClassCastException when the constructor
    // runs.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg, 1);
    sViewsWithIds.put(R.id.ivCover, 2);
    sViewsWithIds.put(R.id.btnClaim, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.tvBigTitle, 5);
    sViewsWithIds.put(R.id.tvDesc, 6);
  }

  private long pendingFlags = -1L;

  public PopupAchievementCardV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the tagged root plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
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

  private PopupAchievementCardV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three AppCompatTextView slots are passed as 5, 6, 4, following the superclass parameter
    // order. Changing either side alone swaps tvBigTitle, tvDesc and tvTitle without any error.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (MinovexMaterialButton) bindings[3]
        , (AppCompatImageView) bindings[2]
        , (AchievementCardRoot) bindings[0]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[4]
        );
    // Clears the card root's mapping tag before setRootTag links the root to this binding.
    this.cardRoot.setTag(null);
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
