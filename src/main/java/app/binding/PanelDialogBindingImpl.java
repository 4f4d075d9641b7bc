/*
 * Binds a dialog layout rooted at a FrameLayout. Its mapped views are a dismiss view, a
 * ConstraintLayout content root, a title, a PanelPositionSwitchRecyclerView list and a close icon.
 * The static block assigns the five ids to slots 1 to 5, mapBindings fills a 6-slot array, and the
 * private constructor reorders those slots to the PanelPositionBinding parameters while keeping
 * slot 0 as rootFrame. There are no variables or observable fields; dirtyFlags is set by
 * construction and invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.color.panel.PanelPositionSwitchRecyclerView;

import happy.paint.coloring.color.number.R;

public class PanelDialogBindingImpl extends PanelPositionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @NonNull
    private final FrameLayout rootFrame;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.dismissView, 1);
        viewIds.put(R.id.contentRoot, 2);
        viewIds.put(R.id.tvTitle, 3);
        viewIds.put(R.id.list, 4);
        viewIds.put(R.id.ivClose, 5);
    }

    public PanelDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the five mapped ids plus the root at slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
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

    private PanelDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // contentRoot (slot 2) is the first view argument and tvTitle (slot 3) the last. Any
        // change to a slot number in the static block must be repeated in these casts, or a view
        // is cast to the wrong type.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (View) bindings[1], (AppCompatImageView) bindings[5], (PanelPositionSwitchRecyclerView) bindings[4], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootFrame = frameLayout;
        frameLayout.setTag(null);
        setRootTag(root);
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
