/*
 * Binds the last-login card: two FrameLayouts, a ShapeableImageView and six AppCompatTextViews,
 * found by mapBindings and passed to CardItemBinding for callers to fill in. The layout has no
 * variables. The rebind cycle started by invalidateAll ends with executeBindings zeroing
 * mDirtyFlags and writing nothing.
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

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class LastLoginBinding extends CardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine ids take slots 1 to 9. With the root at slot 0, mapBindings is given a size of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_title, 1);
        sViewsWithIds.put(R.id.last_login_hint, 2);
        sViewsWithIds.put(R.id.last_login_method, 3);
        sViewsWithIds.put(R.id.last_login_tv, 4);
        sViewsWithIds.put(R.id.last_login_avatar, 5);
        sViewsWithIds.put(R.id.last_login_name, 6);
        sViewsWithIds.put(R.id.other_login_hint, 7);
        sViewsWithIds.put(R.id.fl_other_login, 8);
        sViewsWithIds.put(R.id.other_login_tv, 9);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public LastLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LastLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order 8, 5, 2, 3, 6, 4, 1, 7, 9 comes from the superclass parameters. Six
        // of these are AppCompatTextView, so a misplaced slot compiles and silently binds the
        // wrong text field.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (ShapeableImageView) bindings[5]
                , (AppCompatTextView) bindings[2]
                , (FrameLayout) bindings[3]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[9]
        );
        // The root is the ConstraintLayout cast here, not either of the FrameLayouts in slots 3
        // and 8.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. After it, hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observed fields exist (the count is 0 above), so every change notification is reported as
     * unhandled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
