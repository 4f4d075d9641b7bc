/*
 * Binds a daily page layout made of a ConstraintLayout root, five views found by ID and one
 * included background layout, which is exposed as emptyBinding. This binding owns the included
 * binding as a child. invalidateAll, hasPendingBindings and executeBindings each also act on the
 * child, so the child stays in step with the parent. The parent has no variables, so its own dirty
 * bit only marks that a bind pass is owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class DailyPageBinding extends DailyFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Registers one include in the root (layout index 0) at slot 1, so mapBindings places a
        // binding object at bindings[1] rather than a plain View.
        sIncludes.setIncludes(0, 
            new String[] {"theme_bg_view"},
            new int[] {1},
            new int[] {R.layout.theme_bg_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.setting, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.loadStatus, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DailyPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: 0 for the root, 1 for the include, and 2 to 6 for the views found by
        // ID.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DailyPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (com.minovex.bussiness.common.ui.LoadStatusView) bindings[6]
            , (com.minovex.bussiness.daily.ui.DailyRecyclerView) bindings[5]
            , (com.minovex.bussiness.common.ui.CommonNavIcon) bindings[4]
            , (app.binding.ImageOverlayBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding as a child of this one. This must come after super has
        // stored emptyBinding, or the call would act on an unset field.
        setContainedBinding(this.emptyBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets this binding's own flags, and then invalidates the child as well, so both
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding or its included child has unapplied changes.
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, runs the included layout's bind pass as part of this one.
        executeBindingsOn(emptyBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
