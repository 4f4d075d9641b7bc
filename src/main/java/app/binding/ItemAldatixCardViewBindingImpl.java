/*
 * Builds the card binding over an inflated view tree. mapBindings gathers eleven views into an
 * array: ten are found by id through viewIds, and slot 0, which is absent from the map, is cast to
 * ConstraintLayout as the root. The private constructor casts each slot to its view type and
 * passes them to AldaTixCardBinding. With no variables or observed fields, binding work reduces to
 * one dirtyFlags value: invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * clears it, all under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.library.aldatix.AldaTixCardImageView;
import com.minovex.bussiness.library.aldatix.AldaTixCompleteView;
import com.minovex.bussiness.aldatix.AldaTixTagTextView;

import happy.paint.coloring.color.number.R;

/**
 * Binding with eleven slots, 0 to 10, all handed to AldaTixCardBinding.
 */
public class ItemAldatixCardViewBindingImpl extends AldaTixCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 is nonzero, so hasPendingBindings() reports pending work from construction until executeBindings() clears it.
     */
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.loading_progress, 1);
        // This key and the title key come from library R classes rather than the app's R. The
        // value 2 still names the slot cast to AldaTixCardImageView below.
        viewIds.put(happy.paint.coloring.color.number.R.id.image, 2);
        viewIds.put(R.id.mask, 3);
        viewIds.put(R.id.tag_aldatix, 4);
        viewIds.put(R.id.complete_tag, 5);
        viewIds.put(R.id.temp, 6);
        viewIds.put(happy.paint.coloring.color.number.R.id.title, 7);
        viewIds.put(R.id.progress, 8);
        viewIds.put(R.id.quote, 9);
        viewIds.put(R.id.newIcon, 10);
    }

    public ItemAldatixCardViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 sizes the array for slots 0 to 10. A view absent from the tree leaves its
        // slot null, and the casts below pass that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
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

    private ItemAldatixCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots in its own parameter order, not slot order. For example, slot
        // 5 (complete_tag) is the second view argument and slot 10 (newIcon) is the sixth.
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[0],
                (AldaTixCompleteView) bindings[5],
                (AldaTixCardImageView) bindings[2],
                (AppCompatImageView) bindings[1],
                (AppCompatImageView) bindings[3],
                (ShapeableImageView) bindings[10],
                (AppCompatTextView) bindings[8],
                (AppCompatTextView) bindings[9],
                (AldaTixTagTextView) bindings[4],
                (Space) bindings[6],
                (AppCompatTextView) bindings[7]);
        // rootLayout is inherited. Its tag is cleared so that setRootTag can then let
        // DataBindingUtil find this binding from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts any id and ignores the value, so nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
