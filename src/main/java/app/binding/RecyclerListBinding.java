/*
 * Concrete binding for a multi-root layout with three text views and a RecyclerView; it extends
 * ListTitleBinding. No id map is given, so the public constructor has mapBindings fill four slots
 * from binding tags alone. The private constructor casts slot 3 to RecyclerView and the other
 * slots to AppCompatTextView, and passes them in the superclass's parameter order. dirtyFlags,
 * read and written under the instance lock, is the only binding state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListBinding extends ListTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;

    public RecyclerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    private RecyclerListBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(
                bindingComponent,
                roots[0],
                0,
                (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[2],
                (RecyclerView) bindings[3],
                (AppCompatTextView) bindings[0]);
        // All four views were located by their binding tags. Each tag is cleared before
        // setRootTag(roots) stores this binding on the roots, and invalidateAll then schedules the
        // first pass.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.list.setTag(null);
        this.footerText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
