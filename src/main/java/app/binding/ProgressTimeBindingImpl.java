/*
 * Concrete NoAdWaitingDialogBinding for a waiting layout with a progress image, a time text and a
 * cancel button. mapBindings fills a 4-slot array, the private constructor passes slots 1 to 3 to
 * the superclass, and it keeps the root from slot 0 itself. No variables are bound, so dirtyFlags
 * only shows whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ProgressTimeBindingImpl extends NoAdWaitingDialogBinding
{


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static
    {
        // There are no included layouts, so no include table is needed.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress image, time text and cancel button take slots 1, 2 and 3; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.iv_progress, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
    }

    /**
     * The root container from slot 0, kept here because the superclass takes no root argument.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits set, so the binding reads as pending before any rebind.
     */
    private long dirtyFlags = -1L;

    public ProgressTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Four slots: the root plus the three registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Clearing the flags is all that rebinding does, because no values are bound.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Any non-zero value means pending until executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ProgressTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The argument order is the superclass's: the cancel button (slot 3), then the progress
        // image (slot 1), then the time text (slot 2).
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read from the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind at once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are always ignored.
        return false;
    }
}
