/*
 * Maps three child views of one layout, a linear container, an image view and a text view, and
 * passes them to its superclass constructor; the layout has no binding expressions. The
 * FrameLayout root fills slot 0 of a four-slot array from mapBindings. The private constructor
 * casts the slots, tags the root and marks the binding dirty. pendingFlags, under the instance
 * lock, records only whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class LoadingBinding extends ItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 3 hold the child views; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingRoot, 1);
        sViewsWithIds.put(R.id.progressbar, 2);
        sViewsWithIds.put(R.id.loading_desc, 3);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    public LoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the largest index, 3, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        // The superclass order is text, container, image, so the slots run 3, 1, 2.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (LinearLayoutCompat) bindings[1]
                , (AppCompatImageView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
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
