/*
 * Binds a layout whose LinearLayoutCompat root holds an image view and a text view, found by id in
 * slots 1 and 2. With no variables and no observables, binding only toggles a dirty flag, and
 * construction schedules one initial pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class LogoBinding extends ImageTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    private final LinearLayoutCompat mRoot;
    /**
     * Starts at -1, so hasPendingBindings is true until executeBindings first sets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // These values are array slots and must match the constructor's casts: slot 1 is cast to
        // AppCompatImageView and slot 2 to AppCompatTextView.
        sViewIds.put(R.id.logo, 1);
        sViewIds.put(R.id.logo_desc, 2);
    }

    public LogoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is root slot 0 plus the two id slots.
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

    private LogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slot order matches the superclass order: the image view from slot 1, then the
        // text from slot 2.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatTextView)bindings[2]);
        this.mRoot = (LinearLayoutCompat)bindings[0];
        // Clears the marker tag by which mapBindings located the root. mRoot is used nowhere else
        // in this class.
        this.mRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind.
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
