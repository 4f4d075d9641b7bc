/*
 * Binds a day cell layout whose root is a touch-aware frame holding two image views and a text
 * view. The public constructor maps the root and three ids into four slots, and the private one
 * hands slots 1 to 3 to the superclass in slot order. The root is kept privately. Binding passes
 * only clear the dirty flag, since the layout declares no expressions.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class CalendarDayBinding extends DailyCalendarDayBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.dailyCalendarDayLotus, 1);
    sViewsWithIds.put(R.id.dailyCalendarDayText, 2);
    sViewsWithIds.put(R.id.dailyCalendarDayToday, 3);
  }
  /**
   * The root from slot 0; only this class holds it, because the superclass receives just the three
   * child views.
   */
  @NonNull
  private final com.minovex.bussiness.common.ui.TouchFrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public CalendarDayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root) {
    // Four slots: slot 0 for the root plus the three ids above.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, 
        sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the dirty flag; the layout has no expressions to evaluate.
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

  private CalendarDayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
          @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 =
            (com.minovex.bussiness.common.ui.TouchFrameLayout) bindings[0];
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
