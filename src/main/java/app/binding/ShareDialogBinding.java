/*
 * Maps four child views of one layout, a RecyclerView, a FrameLayout and two CommonNavIcon views,
 * and passes them to its superclass constructor; the layout has no binding expressions.
 * mapBindings fills a five-slot array with the ConstraintLayout root at slot 0. The private
 * constructor casts the slots in superclass order, tags the root and marks the binding dirty.
 * pendingFlags, under the instance lock, records only whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import happy.paint.coloring.color.number.R;
import com.minovex.bussiness.common.ui.CommonNavIcon;

public class ShareDialogBinding extends NavBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        // The fully qualified R is the same class as the imported one.
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.fl_title, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.iv_share, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ShareDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the largest index, 4, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ShareDialogBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The superclass order is fl_title, iv_close, iv_share, recycler_view, so the slots run 2,
        // 3, 4, 1. The two CommonNavIcon slots could be swapped with no compile or cast error.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]
                , (CommonNavIcon) bindings[3]
                , (CommonNavIcon) bindings[4]
                , (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing this binding on the root lets DataBindingUtil.getBinding(root) return it later.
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
        return false;
    }
}
