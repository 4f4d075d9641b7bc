/*
 * Binds a layout of a ConstraintLayout root with a ShapeableImageView in slot 1 and a text view in
 * slot 2, both found by id. The layout has no variables or observable fields, so binding passes
 * only reset the dirty flag. Construction clears the root's marker tag and schedules a first pass.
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

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class TitleCardBinding extends ShapeImageTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings sets the flag to
     * 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // The values are slots that the constructor casts: slot 1 to ShapeableImageView and slot 2
        // to AppCompatTextView.
        sViewIds.put(R.id.bg, 1);
        sViewIds.put(R.id.tv_title, 2);
    }

    public TitleCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers root slot 0 and the two id slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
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

    private TitleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to the superclass in ascending order: the image from slot 1, then the title
        // text from slot 2.
        super(bindingComponent, root, 0, (ShapeableImageView)bindings[1], (AppCompatTextView)bindings[2]);
        this.mRoot = (ConstraintLayout)bindings[0];
        // mRoot is used only here, to clear the marker tag by which mapBindings found the root.
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings.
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
