/*
 * Binds a layout with several root views. mapBindings takes the whole root array and finds tagged
 * views in slots 0 to 4, id-mapped views in slots 6 and 7, and the included view_logo_slogan
 * binding in slot 5. The nested binding, includedLogo, is invalidated, checked and executed
 * together with this one. A change it reports through field 0 sets bit 0x1 and returns true, which
 * schedules a new pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class ReplayBinding extends ProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Size 8 matches mapBindings. The include is placed under the view in slot 4
        // (mLayoutFrame), and its binding goes to slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(4, new String[]{"view_logo_slogan"}, new int[]{5}, new int[]{R.layout.view_logo_slogan});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 6);
        sViewsWithIds.put(R.id.replay_root, 7);
    }

    @NonNull
    private final FrameLayout mLayoutFrame;
    private long mDirtyFlags = -1L;

    public ReplayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Takes an array of roots. The first becomes the root given to the superclass, and
        // setRootTag tags each of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ReplayBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        super(bindingComponent, root[0], 1
                , (ShapeableImageView) bindings[0]
                , (ShapeableImageView) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (FrameLayout) bindings[2]
                , (AppCompatImageView) bindings[6]
                , (AbstractHeaderBinding) bindings[5]
                , (FrameLayout) bindings[7]
        );
        // Clears the tags that marked these views for mapBindings. The frame in slot 4 is cleared
        // below, once it is assigned.
        this.avatarImage.setTag(null);
        this.frameImage.setTag(null);
        this.nameText.setTag(null);
        this.infoContainer.setTag(null);
        setContainedBinding(this.includedLogo);
        this.mLayoutFrame = (FrameLayout) bindings[4];
        this.mLayoutFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation, keeping 0x1 for changes reported by field 0.
            mDirtyFlags = 0x2L;
        }
        includedLogo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLogo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedLogo);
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
                // The OR keeps any bits already set. For example, flags of 0x2 become 0x3, and 0
                // becomes 0x1.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
