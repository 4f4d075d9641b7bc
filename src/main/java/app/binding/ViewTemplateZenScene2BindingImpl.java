/*
 * Binds a merge layout whose roots hold two images and a frame, and includes the logo-and-slogan
 * layout as a nested binding inside a second frame. The include is registered as local field 0, so
 * this binding tracks the child's state. invalidateAll invalidates the child as well,
 * hasPendingBindings also checks the child, and executeBindings runs the child's pass. When the
 * child signals a change, onFieldChange sets bit 0 of this binding's flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class ViewTemplateZenScene2BindingImpl extends AbstractContainerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The capacity of 5 matches the slot count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // view_logo_slogan is included as binding 4 inside the layout at binding 3
        sIncludes.setIncludes(3
                , new String[] {"view_logo_slogan"}
                , new int[] {4}
                , new int[] {R.layout.view_logo_slogan});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mSloganLayout;
    /**
     * Starts at -1, so both flag bits and all others are set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ViewTemplateZenScene2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }

    private ViewTemplateZenScene2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding. Slot 4 is not a view
        // but the child binding that mapBindings builds from the include.
        super(bindingComponent, roots[0], 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[0]
                , (AbstractHeaderBinding) bindings[4]
                , (android.widget.FrameLayout) bindings[2]
        );
        this.iconImage.setTag(null);
        this.avatarImage.setTag(null);
        // Registers the child as a contained binding, so that its changes reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.headerInclude);
        // The frame in slot 3 holds the include; this class keeps it privately and only clears its
        // tag.
        this.mSloganLayout = (android.widget.FrameLayout) bindings[3];
        this.mSloganLayout.setTag(null);
        this.containerLayout.setTag(null);
        // Tags every merge root with this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The child's pass runs after the parent's flag is cleared, in the same call.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.headerInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flag is 0, pending work in the child counts as pending
        // here.
        if (this.headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) marks a full invalidation; bit 0 is left for child changes.
            this.mDirtyFlags = 2;
        }
        // The child is invalidated too, so both bindings run their passes.
        this.headerInclude.invalidateAll();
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
                // Sets bit 0; for example, flags of 0 become 1, and hasPendingBindings turns true.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field or property id leaves the flags untouched.
        return false;
    }
}
