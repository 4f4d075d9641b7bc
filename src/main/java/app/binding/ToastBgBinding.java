/*
 * Builds a GuidingArrowToastBinding from an inflated root. toast_bg, icon, content and
 * img_guiding_arrow are mapped to slots 1 to 4, and the root FrameLayout arrives in slot 0. All
 * five slots go to the superclass constructor by position, and the tag is then cleared through the
 * inherited frameLayout. The binding cycle only sets and clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ToastBgBinding extends GuidingArrowToastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first
     * executeBindings. invalidateAll resets it to 1.
     */
    private long mDirtyFlags = -1L;

	static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toast_bg, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.img_guiding_arrow, 4);
    }

    @Override
    protected void executeBindings() {
        // Shares the instance monitor with hasPendingBindings and invalidateAll, so the long flag
        // is never seen half-updated.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ToastBgBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 5 holds slot 0 and the highest mapped slot, 4 (R.id.img_guiding_arrow).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToastBgBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional order for the superclass is content (slot 3), icon (slot 2),
        // img_guiding_arrow (slot 4), toast_bg (slot 1) as ToastBgView, and the root (slot 0) as
        // FrameLayout. The root must therefore be a FrameLayout, or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.minovex.bussiness.common.uikit.recyclerview.ToastBgView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // frameLayout is not declared in this class; it is read from GuidingArrowToastBinding
        // after the super call.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the rebind it requests sees complete state.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so observed fields never cause a rebind.
        return false;
    }
}
