/*
 * Concrete MonthTitleBinding for a month header row. mapBindings fills a 2-slot array, with the
 * root in slot 0 and the month text in slot 1, and both go to the superclass fields. The layout
 * declares no variables, so dirtyFlags only tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class MonthTitleBindingImpl extends MonthTitleBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the month text takes slot 1.
        sViewsWithIds.put(R.id.tv_month, 1);
    }

    /**
     * Starts with all bits set, so the binding is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public MonthTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Two slots: the root and the month text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private MonthTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The root in slot 0 goes to the superclass too, becoming its public rootLayout field, so
        // this class keeps no root field of its own.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1]
        );
        // Reads the inherited field, which the superclass constructor has already set, and clears
        // the tag mapBindings read from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind at once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, because there are no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }
}
