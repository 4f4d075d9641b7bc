/*
 * Binds the views of a screen whose mapped views are a background view, a guideline, a background
 * image, a recycler list, a load status view and a nav bar with back, music and share controls. It
 * declares no variables or observable fields. The static block maps each view id to a slot, the
 * public constructor has mapBindings fill an 11-slot array from the root view, and the private
 * constructor passes those slots to the superclass. All binding state is the single dirtyFlags
 * word: construction and invalidateAll mark it, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.LoadStatusView;
import com.minovex.bussiness.common.ui.button.CommonIconButton;
import com.minovex.bussiness.aldatix.view.AldaTixRecyclerView;

import happy.paint.coloring.color.number.R;

public class AldaTixBindingImpl extends AldaTixBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * A nonzero value means a rebind is pending. Every method that reads or writes it does so
     * while holding this object's monitor.
     */
    private long dirtyFlags;

    static {
        // Slot 0 is kept for the root ConstraintLayout, and ids start at slot 1. For example,
        // R.id.list lands in slot 4, and the private constructor casts that slot to the
        // AldaTixRecyclerView argument.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.bgView, 1);
        viewIds.put(R.id.guidelineImageBottom, 2);
        viewIds.put(R.id.ivBg, 3);
        viewIds.put(R.id.list, 4);
        viewIds.put(R.id.loading, 5);
        viewIds.put(R.id.navBar, 6);
        viewIds.put(R.id.ivBack, 7);
        viewIds.put(R.id.tvTitle, 8);
        viewIds.put(R.id.ivMusic, 9);
        viewIds.put(R.id.btnShare, 10);
    }

    public AldaTixBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the highest mapped slot (10, btnShare) plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    private AldaTixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (CommonIconButton) bindings[10], (ConstraintLayout) bindings[0], (Guideline) bindings[2], (CommonNavIcon) bindings[7], (AppCompatImageView) bindings[3], (CommonNavIcon) bindings[9], (AldaTixRecyclerView) bindings[4], (LoadStatusView) bindings[5], (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[8]);
        this.dirtyFlags = -1L;
        // Clears the layout tag that let mapBindings recognise the root. setRootTag then stores
        // this binding on the root view, so it can be looked up from the view later.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled and stores nothing, because no variable fields
        // exist in this binding.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
