/*
 * Builds an AdPayDialogBinding from an inflated root view. A static table gives each of nine view
 * ids a slot in the array that mapBindings fills. The private constructor passes those slots to
 * the superclass by position and keeps slot 0 as the root. No variables or observed fields are
 * handled, so the only state is mDirtyFlags: invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class AdPayDialogBindingImpl extends AdPayDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings returns true until the first
     * executeBindings. The constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout9;

	static {
        sIncludes = null;
        // Slot 0 does not appear in this table. The constructor reads slot 0 as the root
        // ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.co_root, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.nestRoot, 5);
        sViewsWithIds.put(R.id.tv_content_1, 6);
        sViewsWithIds.put(R.id.tv_content, 7);
        sViewsWithIds.put(R.id.tv_ad_pay, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
    }

    @Override
    protected void executeBindings() {
        // Uses the same monitor as hasPendingBindings and invalidateAll. The long flag is
        // therefore never read half-written by another thread.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public AdPayDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 10 must exceed the highest slot in sViewsWithIds, which is 9
        // (iv_close).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AdPayDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by position, not by name. For example, R.id.tv_title goes to slot 3,
        // and slot 3 is the last argument, so it becomes adPayView. R.id.iv_close goes to slot 9
        // and becomes navIcon.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.minovex.bussiness.common.ui.CommonNavIcon) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.minovex.bussiness.common.uikit.NestTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root view's tag once mapBindings has read it.
        this.rootLayout9.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the rebind it requests sees a complete binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no field change starts a rebind.
        return false;
    }
}
