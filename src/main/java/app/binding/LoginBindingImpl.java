/*
 * Binds a login layout rooted at a ConstraintLayout and exposes it through DualFrameBinding. The
 * mapped views are a title, a description, and two frames, each paired with a text view for one
 * sign-in provider. The static block maps six view ids to slots 1 to 6, mapBindings fills a 7-slot
 * array, and the private constructor casts the slots into the superclass parameter order while
 * keeping slot 0 itself. No variables or observable fields exist, so dirtyFlags alone records
 * whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class LoginBindingImpl extends DualFrameBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.login_title, 1);
        viewIds.put(R.id.login_desc, 2);
        viewIds.put(R.id.fl_google, 3);
        viewIds.put(R.id.loginGoogle, 4);
        // Frame ids and their text ids take alternating slots: fl_google is 3, loginGoogle 4,
        // fl_facebook 5 and loginFacebook 6.
        viewIds.put(R.id.fl_facebook, 5);
        viewIds.put(R.id.loginFacebook, 6);
    }

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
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

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The frames come first, with Facebook (slot 5) before Google (slot 3). The text views
        // follow in slot order 2, 6, 4, 1.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (FrameLayout) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1]);
        // Starts at -1 (all bits set) until invalidateAll replaces it with 1. Either value counts
        // as pending.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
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
