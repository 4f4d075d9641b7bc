/*
 * Binds a layout whose only mapped view is a FrameLayout root, so it passes no views to its
 * superclass and holds no binding expressions. The root is mapped, tagged with this binding and
 * marked dirty, and pendingFlags, under the instance lock, records only whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding extends EmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No child ids are mapped, so mapBindings fills only the root slot.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    public FrameBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 1 holds just slot 0, read as the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameBinding(DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 of pendingFlags with 1 and requests the first pass.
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
