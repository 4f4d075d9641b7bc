/*
 * Binds a layout whose ConstraintLayout root holds three text views found by id, hands those views
 * to the base class, and keeps only a dirty flag of its own. The public constructor maps the view
 * tree into a four-slot array. The private constructor picks the views out of that array, tags the
 * root and calls invalidateAll so that a first pass is scheduled. executeBindings,
 * hasPendingBindings and invalidateAll all read or write mDirtyFlags under the binding's own lock,
 * and no value is ever written into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class AchievementHeadBinding extends AbstractListItemHeadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array built by mapBindings, and slot 0 is reserved for
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.achHeadName, 1);
        sViewsWithIds.put(R.id.achHeadText, 2);
        sViewsWithIds.put(R.id.achHeadCountdown, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the first pass;
     * the constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public AchievementHeadBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AchievementHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order: countdown is slot 3,
        // name is 1 and text is 2. All three share one type, so a swap would still compile and
        // would bind the wrong view.
        super(bindingComponent, root, 0
                , (com.minovex.widget.ZCTextView) bindings[3]
                , (com.minovex.widget.ZCTextView) bindings[1]
                , (com.minovex.widget.ZCTextView) bindings[2]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expression is bound, so a pass only clears the flag; for example, 1 after
            // invalidateAll becomes 0 and hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable is registered here.
        return false;
    }
}
