/*
 * Maps the views of one inflated layout and passes them to its superclass constructor; the layout
 * has no binding expressions. The public constructor has mapBindings walk the view tree into an
 * eight-slot array. The private one casts those slots, tags the root with this binding and marks
 * it dirty. The only state is pendingFlags, guarded by the instance lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.library.category.widget.CategoryEditButton;

import happy.paint.coloring.color.number.R;

public class CategorySheetBinding extends CategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each child view id its slot in the array from mapBindings; ids take 1 to 7, and slot 0
     * is read as the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgView, 1);
        sViewsWithIds.put(R.id.coRoot, 2);
        sViewsWithIds.put(R.id.bottomSheet, 3);
        sViewsWithIds.put(R.id.topIcon, 4);
        sViewsWithIds.put(R.id.btnEdit, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.list, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CategorySheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is one more than the largest index in sViewsWithIds, 7, so every mapped view
        // has a slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CategorySheetBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The 0 is localFieldCount: no observable fields are tracked, which is why onFieldChange
        // has nothing to report.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ConstraintLayout) bindings[3]
                , (CategoryEditButton) bindings[5]
                , (CoordinatorLayout) bindings[2]
                , (RecyclerView) bindings[7]
                , (AppCompatImageView) bindings[4]
                , (AppCompatTextView) bindings[6]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Storing this binding on the root lets DataBindingUtil.getBinding(root) return it later.
        setRootTag(root);
        // Field initializers run right after super(...), so pendingFlags already holds -1 here;
        // this call replaces it with 1 and requests a first pass.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and ignores the value, so every variable looks accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
