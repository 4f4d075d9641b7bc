/*
 * Concrete binding for a layout inflated as several root views; it extends ShadowCardBinding. The
 * public constructor has mapBindings scan all roots into five slots. nav_bg and nav_icon are found
 * by id into slots 3 and 4, while slots 0 to 2 are not in the map and come from binding tags. The
 * private constructor casts the slots to the superclass's view types, and one dirtyFlags value,
 * guarded by the instance lock, tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.ShadowFrameLayout;

import happy.paint.coloring.color.number.R;

public class NavBarBinding extends ShadowCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;

    static {
        viewIds.put(R.id.nav_bg, 3);
        viewIds.put(R.id.nav_icon, 4);
    }

    public NavBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, includedLayouts, viewIds));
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

    private NavBarBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(
                bindingComponent,
                roots[0],
                0,
                (ShadowFrameLayout) bindings[1],
                (ShapeableImageView) bindings[3],
                (AppCompatImageView) bindings[4],
                (ShapeableImageView) bindings[0],
                (AppCompatTextView) bindings[2]);
        // These three views were found through their binding tags. Those tags are cleared before
        // setRootTag(roots) records this binding on the roots, and invalidateAll then schedules
        // the first pass.
        this.shadowFrame.setTag(null);
        this.thumbImage.setTag(null);
        this.labelText.setTag(null);
        setRootTag(roots);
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
