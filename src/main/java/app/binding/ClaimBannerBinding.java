/*
 * Holds typed references to the five views of a layout that may have several root views, and runs
 * an empty binding cycle. The public constructor has mapBindings gather the views into a five-slot
 * array. The private constructor casts each slot to its field type, clears the lookup tags, tags
 * the roots with this binding and schedules a first rebind. mDirtyFlags is the only state: it
 * stays nonzero from construction until executeBindings clears it, and invalidateAll sets it
 * again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.bussiness.common.ui.button.MinovexMaterialButton;
import com.minovex.color.common.widget.shadow.ShadowConstraintLayout;

import happy.paint.coloring.color.number.R;

public class ClaimBannerBinding extends StartHintBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set (-1), so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ClaimBannerBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View[] roots) {
        // The count 5 is one past the highest slot. Slots 2 to 4 come from the id table below, and
        // slots 0 and 1 from the views' binding tags.
        this(component, roots, androidx.databinding.ViewDataBinding.mapBindings(component, roots, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The lock guards mDirtyFlags against invalidateAll on another thread. With no expressions
        // to evaluate, clearing the flags is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the flag set just above.
        requestRebind();
    }

    private ClaimBannerBinding(androidx.databinding.DataBindingComponent component, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root. The 0 is the count of observed fields, which is why
        // onFieldChange never has anything to handle.
        super(component, roots[0], 0
            , (MinovexMaterialButton) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (ShadowConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            );
        // Only slots 0 and 1 were found by tag, so only closeIcon and hintLayout carry a tag that
        // must be released. The id-mapped views keep theirs.
        this.closeIcon.setTag(null);
        this.hintLayout.setTag(null);
        // Tags every root with this binding, so it can be found from any of them and not just from
        // roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps a view id to its slot. If the id is absent from the layout, that slot stays null
        // and the cast gives a null field.
        sViewsWithIds.put(R.id.ivTopImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.btnClaim, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because with zero observed fields no change can require a rebind.
        return false;
    }
}
