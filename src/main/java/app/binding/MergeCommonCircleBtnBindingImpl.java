/*
 * Binds a merge layout whose top-level views become several roots, and sends a rounded image and
 * an icon image to the base class. With no id map, both views come from layout tags: slot 0 is the
 * shapeable image and slot 1 is the icon. The base receives roots[0] as its root, and setRootTag
 * then tags every root, so this binding can be found from any of them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MergeCommonCircleBtnBindingImpl extends AbstractAvatarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because both views are reached through their layout tags, not through ids.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public MergeCommonCircleBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks the whole root array and fills two slots.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    private MergeCommonCircleBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] stands in as the single root that the base constructor expects.
        super(bindingComponent, roots[0], 0
                , (com.google.android.material.imageview.ShapeableImageView) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
        this.avatarImage.setTag(null);
        // Both views carried binding tags that mapBindings used for mapping; these calls clear the
        // tags before the roots are tagged with this binding.
        this.iconImage.setTag(null);
        // The array form of setRootTag tags each root, not only the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only resets the flag, since no data reaches the two images.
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
            // Sets bit 0; requestRebind then schedules the pass for later.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0, no change is tracked.
        return false;
    }
}
