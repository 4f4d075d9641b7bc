/*
 * Concrete binding over ToastBindingBase that maps a ToastBgView root, an icon ImageView and a
 * content TextView from an inflated tree, and runs no binding expressions. mapBindings fills a
 * three-slot array, and the private constructor hands those slots to the base. dirtyFlags, guarded
 * by the instance lock, tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.uikit.recyclerview.ToastBgView;

import happy.paint.coloring.color.number.R;

public class ToastBgBindingImpl extends ToastBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1 holds the view with id icon and slot 2 the view with id content. Slot 0 is the
        // root, which is passed up as the ToastBgView.
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.content, 2);
    }

    // -1 marks every binding as dirty
    private long dirtyFlags = -1;

    public ToastBgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private ToastBgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes text, image and root in that order, which is the reverse of
        // their slot numbers.
        super(bindingComponent, root, 0, (TextView) bindings[2], (ImageView) bindings[1], (ToastBgView) bindings[0]);
        this.toastBg.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
