/*
 * Binds a layout whose views span several root views and that includes a nested layout inflated
 * from view_logo_slogan. The constructor maps all roots into five slots, registers the included
 * binding as a child and schedules a first rebind. Invalidation, pending checks and execution all
 * pass through to the included binding as well, so the two rebind together. In the dirty flag, bit
 * 0x1 marks a change reported by the included binding and bit 0x2 marks a full invalidation.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class LogoSplashBindingImpl extends ImageCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 3, a FrameLayout, hosts one include whose binding is stored in slot 4. The array
        // has five slots, 0 to 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(3, new String[] {"view_logo_slogan"},
            new int[] {4}, new int[] {R.layout.view_logo_slogan});
        // There is no id map, so views are found by their binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public LogoSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private LogoSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Passes roots[0] as the root, and 1 as the local field count because the included binding
        // is the one observed field.
        super(bindingComponent, roots[0], 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[0]
            , (AbstractHeaderBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.imageView.setTag(null);
        this.shapeImage.setTag(null);
        // Registers the included binding as a child of this binding, so the library can notify
        // this binding when the child changes.
        setContainedBinding(innerBinding);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.container.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the included binding, so its views are rebound along with this one's.
        innerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flag is 0.
        if (innerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending bindings of the included binding right after this binding's flag is
        // cleared.
        androidx.databinding.ViewDataBinding.executeBindingsOn(innerBinding);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding: a change of it marks this binding dirty.
        if (localFieldId == 0 && fieldId == happy.paint.number.color.draw.puzzle.BR._all) {
            synchronized (this) {
                // The OR keeps a full-invalidation bit that is already set.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
