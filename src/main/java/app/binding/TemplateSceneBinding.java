/*
 * Maps two child views of one layout, a FrameLayout and a TemplateNormalSceneView, and passes them
 * to its superclass constructor; the layout has no binding expressions. mapBindings fills a
 * three-slot array whose slot 0 is the ConstraintLayout root. The private constructor casts the
 * slots, tags the root and marks the binding dirty. pendingFlags, under the instance lock, records
 * only whether a pass is pending.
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

import com.minovex.bussiness.preview.share.template.view.TemplateNormalSceneView;

import happy.paint.coloring.color.number.R;

public class TemplateSceneBinding extends TemplatePreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * content_bg takes slot 1 and content_view slot 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_bg, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public TemplateSceneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the largest index, 2, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TemplateSceneBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (TemplateNormalSceneView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding under its own key, so
        // the two do not collide.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since localFieldCount 0 means no observable is watched.
        return false;
    }
}
