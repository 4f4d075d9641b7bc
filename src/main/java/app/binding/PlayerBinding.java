/*
 * Holds seven views of a layout whose FrameLayout root is kept in a private field, while the other
 * six go to the superclass. mapBindings fills seven slots: slot 0 comes from the root's tag, and
 * slots 1 to 6 come from the id table. The private constructor casts the slots, releases the root
 * tag, tags the root with this binding and calls invalidateAll. From then on, mDirtyFlags under
 * the binding's lock says whether executeBindings is still owed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.bussiness.collect.ui.CollectPreviewImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.CommonNavIcon;

import happy.paint.coloring.color.number.R;

public class PlayerBinding extends CollectPreviewBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRootView;
    /**
     * All bits set, so the binding counts as pending from the moment it exists.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PlayerBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Seven slots: 0 for the tagged root and 1 to 6 for the ids below.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing bindings only clears the pending state.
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
            // Sets one bit, then the rebind request below leads to executeBindings clearing it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private PlayerBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Passes slots 1 to 6 in the superclass's parameter order. Slot 0 is handled just after.
        super(component, root, 0
            , (CommonNavIcon) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (CollectPreviewImageView) bindings[2]
            , (TextureView) bindings[1]
            , (CommonButton) bindings[6]
            , (AppCompatTextView) bindings[5]
            );
        // The root must be a FrameLayout, or this cast throws and construction fails.
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        // Links the root view back to this binding so it can be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must stay below the 7 passed to mapBindings.
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.ivThumb, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_shadow, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_choose, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as accepted while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, matching the zero observed-field count passed to the superclass.
        return false;
    }
}
