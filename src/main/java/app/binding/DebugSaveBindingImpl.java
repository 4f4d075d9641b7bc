/*
 * Concrete EditDialogBinding for a small layout holding an edit field and a save button.
 * mapBindings fills a 3-slot array, and the private constructor hands the edit field and button to
 * the superclass. There are no binding variables, so dirtyFlags only tracks whether a rebind is
 * pending, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class DebugSaveBindingImpl extends EditDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout includes no other layouts, so mapBindings needs no include table.
        sIncludes = null;
        // Slot 0 is the root; the edit field takes slot 1 and the save button slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.debugId, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits set at creation, so the binding reads as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public DebugSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, edit field and button, matching the ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means pending; executeBindings sets it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private DebugSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the button first and the edit field second, which is the reverse of
        // slot order (2, then 1).
        super(bindingComponent, root, 0, (AppCompatButton) bindings[2], (AppCompatEditText) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings read from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind at once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }
}
