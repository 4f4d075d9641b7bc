/*
 * Maps three child views of one layout, a SingleBackTitleBar, a FrameLayout and a ProgressBar, and
 * passes them to its superclass constructor; the layout has no binding expressions. mapBindings
 * fills a four-slot array with the LinearLayout root at slot 0. The private constructor casts the
 * slots, tags the root and marks the binding dirty. pendingFlags, guarded by the instance lock,
 * records only whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

import happy.paint.coloring.color.number.R;

public class WebPageBinding extends ProgressTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * titleBar, web_root and progress take slots 1 to 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.web_root, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public WebPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the largest index, 3, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WebPageBinding(DataBindingComponent bindingComponent, View root,
                           Object[] bindings) {
        // The superclass order is progress, title bar, web frame, so the slots run 3, 1, 2.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[3]
                , (SingleBackTitleBar) bindings[1]
                , (FrameLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // requestRebind only asks for a pass, and executeBindings clears the flag when that pass
        // runs.
        requestRebind();
    }

    // dirty flag
    private long pendingFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
