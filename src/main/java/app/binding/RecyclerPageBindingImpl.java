/*
 * Binds a collection list page rooted at a TouchLayoutGroup and exposes it through
 * CollectListBinding. The page holds an included theme_bg_view layout, a title bar, a RecyclerView
 * and a load status view. It owns a nested header binding: the static block declares the include,
 * mapBindings builds that child binding into the 5-slot array, and invalidate, pending checks and
 * execution all reach the header after this object's own dirtyFlags is handled. The constructor
 * registers the header with setContainedBinding before calling invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.bussiness.collect.ui.TouchLayoutGroup;
import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;

import happy.paint.coloring.color.number.R;

public class RecyclerPageBindingImpl extends CollectListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts = layouts;
        // The include sits inside slot 0 (the root), takes slot 1 and uses layout theme_bg_view.
        // Mapped view ids therefore start at slot 2.
        layouts.setIncludes(0, new String[]{"theme_bg_view"}, new int[]{1}, new int[]{R.layout.theme_bg_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.cl_title, 2);
        viewIds.put(R.id.recycler_view, 3);
        viewIds.put(R.id.loadStatus, 4);
    }

    public RecyclerPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs any pending bindings of the included header after this binding's own flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for the page, so this returns true even
        // when only the header is dirty.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    private RecyclerPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, unlike the flat bindings, and bindings[1] is the child
        // binding created for the include rather than a view.
        super(bindingComponent, root, 1, (SingleBackTitleBar) bindings[2], (LoadStatusView) bindings[4], (RecyclerView) bindings[3], (ImageOverlayBinding) bindings[1], (TouchLayoutGroup) bindings[0]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.header);
        this.touchGroup.setTag(null);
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
