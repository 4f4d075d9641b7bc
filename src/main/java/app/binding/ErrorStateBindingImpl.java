/*
 * Binds an error state layout, which has no variables or expressions: an icon, a message text and
 * an action button inside a root LinearLayout. The constructor maps the three id-marked views into
 * slots 1 to 3, passes them to the ItemTextBinding superclass and schedules a first rebind. After
 * that only the dirty flag changes.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ErrorStateBindingImpl extends ItemTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_ic, 1);
        sViewsWithIds.put(R.id.error_tips, 2);
        sViewsWithIds.put(R.id.error_action, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ErrorStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ErrorStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 3 goes first, then the ImageView from slot 1 and the TextView from
        // slot 2, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.minovex.bussiness.common.ui.CommonButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is kept only as mboundView0. Its tag is cleared because mapBindings no longer
        // needs it for lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is still due. The field starts at -1, and invalidateAll sets
            // it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the id and value and still reports true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
