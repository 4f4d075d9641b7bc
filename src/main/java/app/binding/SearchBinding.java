/*
 * Binds the search page: a title bar, a search field, a tips view, a result list and a loading
 * view under a ConstraintLayout root. mapBindings fills six slots, and the root at slot 0 goes to
 * SearchPageBinding as clRoot, so no extra root field is kept here. The other slots are passed in
 * the base constructor's order: 4, 5, 2, 3, 1. After tagging the root, invalidateAll schedules a
 * rebind whose only effect is clearing the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.bussiness.search.view.SearchEditText;
import com.minovex.bussiness.search.view.SearchRecyclerView;
import com.minovex.bussiness.search.view.SearchTipsView;

import happy.paint.coloring.color.number.R;

public class SearchBinding extends SearchPageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.tipsView, 3);
        sViewsWithIds.put(R.id.list, 4);
        // loading takes slot 5, the highest, hence six slots.
        sViewsWithIds.put(R.id.loading, 5);
    }
    /**
     * All bits are set at construction; hasPendingBindings is true until executeBindings zeroes
     * it.
     */
    private long mDirtyFlags = -1L;

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (SearchRecyclerView) bindings[4]
                , (LoadStatusView) bindings[5]
                , (SearchEditText) bindings[2]
                , (SearchTipsView) bindings[3]
                , (SingleBackTitleBar) bindings[1]
        );
        // clRoot is the root view, so this clears the layout tag mapBindings read from it.
        this.clRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for every id; the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
