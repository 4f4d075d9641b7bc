/*
 * Binds a layout with several root views that includes view_logo_slogan as a nested binding, and
 * keeps that nested binding in step with this one. The constructor maps five slots across the
 * roots, takes the included AbstractHeaderBinding from slot 4, registers it with
 * setContainedBinding and invalidates everything. After that, invalidateAll, executeBindings and
 * hasPendingBindings each act on this binding's flag first and then pass the call to the included
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class LogoSloganBinding extends ShapeImageIncludeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // view_logo_slogan is included at binding index 4, inside the view at index 3
        sIncludes.setIncludes(3, new String[] {"view_logo_slogan"}, new int[] {4}, new int[] {R.layout.view_logo_slogan});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mContainer;

    public LogoSloganBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5,
                sIncludes, sViewsWithIds));
    }
    private LogoSloganBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, used for the included binding.
        // Slot 1 becomes the AppCompatImageView, slot 0 the ShapeableImageView, slot 4 the
        // included header binding and slot 2 the FrameLayout.
        super(bindingComponent, root[0], 1
                , (AppCompatImageView) bindings[1]
                , (ShapeableImageView) bindings[0]
                , (AbstractHeaderBinding) bindings[4]
                , (FrameLayout) bindings[2]
        );
        this.ivImage.setTag(null);
        this.ivMask.setTag(null);
        // Registering the included binding makes this one its container, so a rebind it requests
        // is routed through this binding.
        setContainedBinding(this.includedView);
        this.mContainer = (FrameLayout) bindings[3];
        this.mContainer.setTag(null);
        this.flContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work in the same pass, so the header updates
        // together with this binding.
        ViewDataBinding.executeBindingsOn(includedView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work left in the included binding counts as pending here too, even when this binding's
        // own flag is clear.
        if (includedView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation, and onFieldChange sets bit 0x1. For example,
            // after invalidateAll the flag is 0x2, a later included change raises it to 0x3, and
            // executeBindings drops it back to 0.
            mDirtyFlags = 0x2L;
        }
        includedView.invalidateAll();
        requestRebind();
    }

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
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
