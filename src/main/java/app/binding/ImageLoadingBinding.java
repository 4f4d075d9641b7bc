/*
 * Binds the image loading layout: a background image, a shown image and a loading progress image
 * inside a ConstraintLayout root. The public constructor maps the root into a four-slot array. The
 * private one passes slots 1 to 3 to ThreeIconBinding and keeps slot 0 as the root, then tags the
 * root and schedules a first rebind. One dirty bit tracks whether that rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ImageLoadingBinding extends ThreeIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.iv_show, 2);
        // The highest slot is 3, so the array holds 4 entries with the root at 0.
        sViewsWithIds.put(R.id.loading_progress, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Every bit is set at start; executeBindings resets it to 0 and invalidateAll to 1.
     */
    private long mDirtyFlags = -1L;

    public ImageLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImageLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // loading_progress is cast to AppCompatImageView, so the view in the layout must be an
        // image view or this cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
