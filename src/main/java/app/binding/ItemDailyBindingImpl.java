/*
 * Maps the views of one inflated layout and passes them to its superclass constructor; the layout
 * has no binding expressions. mapBindings fills a seven-slot array. The private constructor hands
 * slot 0 to the superclass as its first view, along with the six child views, then tags the root
 * and marks the binding dirty. It keeps no root field of its own, and pendingFlags, under the
 * instance lock, records only whether a pass is pending.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.TouchScaleFrameLayout;
import com.minovex.bussiness.common.uikit.SquareImageView;
import com.minovex.bussiness.daily.ui.DailyTodayLabel;

import happy.paint.coloring.color.number.R;

public class ItemDailyBindingImpl extends DailyItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Child ids take slots 1 to 6; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item, 1);
        sViewsWithIds.put(R.id.tv_day_bg, 2);
        sViewsWithIds.put(R.id.tv_day, 3);
        sViewsWithIds.put(R.id.loading_progress, 4);
        sViewsWithIds.put(R.id.left_tag, 5);
        sViewsWithIds.put(R.id.left_tag_today, 6);
    }

    public ItemDailyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the largest index, 6, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemDailyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 5 (left_tag) comes third,
        // and slot 2 (tv_day_bg) comes last.
        super(bindingComponent, root, 0, (TouchScaleFrameLayout) bindings[0], (SquareImageView) bindings[1], (ShapeableImageView) bindings[5], (DailyTodayLabel) bindings[6], (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[2]);
        // The tag is cleared through the inherited touchLayout field, since this class has no
        // local root field.
        this.touchLayout.setTag(null);
        setRootTag(root);
        // Turns the initial -1 of pendingFlags into 1 and requests the first pass.
        invalidateAll();
    }

    /**
     * 没有绑定表达式，只清除脏标记
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    /**
     * 判断一个状态是否是脏.
     *
     * @return {@code true} 表示脏状态. {@code false} 表示干净状态
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * 标记为脏并请求重新绑定
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long pendingFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and drops the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 no observable is registered, so there is never a change to
        // report.
        return false;
    }
}
