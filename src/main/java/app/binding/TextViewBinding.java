/*
 * Binds a layout made of a single AppCompatTextView, which is itself the root. There are no id
 * table, variables or observables, so binding passes only reset the dirty flag set by
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextViewBinding extends ItemDailyCalendarWeekBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = null;
    /**
     * -1 keeps a bind pending from construction until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public TextViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With sViewIds null, only the root is collected, and the count 1 holds it in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewIds));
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

        this.requestRebind();
    }

    private TextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView)bindings[0]);
        // The root text view loses the marker tag by which mapBindings found it, and setRootTag
        // then tags it with this binding.
        this.tvWeek.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules the first executeBindings.
        this.invalidateAll();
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
