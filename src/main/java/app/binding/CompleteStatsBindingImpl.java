/*
 * Binds a layout rooted at a LinearLayout that holds a title, a back image and five EditText
 * fields, and exposes them through the InputFormBinding fields. The static block maps view ids to
 * slots 1 to 7, mapBindings fills an 8-slot array, and the private constructor casts each slot to
 * its view type in the superclass parameter order. There are no variables or observable fields, so
 * dirtyFlags is the only state: it is set by construction and by invalidateAll, and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class CompleteStatsBindingImpl extends InputFormBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.titleTv, 1);
        viewIds.put(R.id.imgBack, 2);
        viewIds.put(R.id.complete161, 3);
        viewIds.put(R.id.allcomplete, 4);
        viewIds.put(R.id.costTime, 5);
        viewIds.put(R.id.complete50, 6);
        viewIds.put(R.id.completemultiple10, 7);
    }

    public CompleteStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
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

    private CompleteStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of id order to match the superclass parameters. Slot 4
        // (allcomplete) comes first and slot 1 (titleTv) comes last, so a renumbered id in the
        // static block must be moved here as well.
        super(bindingComponent, root, 0, (EditText) bindings[4], (EditText) bindings[3], (EditText) bindings[6], (EditText) bindings[7], (EditText) bindings[5], (ImageView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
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
