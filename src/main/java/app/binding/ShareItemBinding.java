/*
 * Binds a share item layout of fourteen views: slot 0 is the ConstraintLayout root, and slots 1 to
 * 13 are found by id. The private constructor casts each slot to its view type and hands all of
 * them to the superclass. No variables or observables are bound, so binding passes only clear the
 * dirty flag, and the constructor schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ShareItemBinding extends MenuItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * -1 marks the binding dirty from construction until the first executeBindings sets the flag
     * to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot index cast in the private constructor. For example, slots 7 and
        // 13 arrive as plain View and slot 12 as LinearLayoutCompat, so a renumbered entry needs
        // its cast moved as well.
        sViewIds.put(R.id.cl_share_view, 1);
        sViewIds.put(R.id.iv_icon, 2);
        sViewIds.put(R.id.tv_title_share, 3);
        sViewIds.put(R.id.tv_desc_share, 4);
        sViewIds.put(R.id.tv_reach_time_share, 5);
        sViewIds.put(R.id.cl_place_view, 6);
        sViewIds.put(R.id.holder, 7);
        sViewIds.put(R.id.tv_title, 8);
        sViewIds.put(R.id.tv_desc, 9);
        sViewIds.put(R.id.tv_reach_time, 10);
        sViewIds.put(R.id.tv_count, 11);
        sViewIds.put(R.id.ll_progress, 12);
        sViewIds.put(R.id.view_line, 13);
    }

    public ShareItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is root slot 0 plus the thirteen id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Runs after the lock is released and schedules executeBindings rather than running it
        // here.
        this.requestRebind();
    }

    private ShareItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order. After the three ConstraintLayout
        // slots 0, 6 and 1, the text views come from slots 11, 9, 4, 10, 5, 8 and 3 in that order.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (ConstraintLayout)bindings[6], (ConstraintLayout)bindings[1], (View)bindings[7], (AppCompatImageView)bindings[2], (LinearLayoutCompat)bindings[12], (AppCompatTextView)bindings[11], (AppCompatTextView)bindings[9], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[10], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[8], (AppCompatTextView)bindings[3], (View)bindings[13]);
        // Drops the marker tag by which mapBindings found this view.
        this.clHeader.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 so hasPendingBindings is true until the scheduled pass runs.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this always reports that no rebind is needed.
        return false;
    }
}
