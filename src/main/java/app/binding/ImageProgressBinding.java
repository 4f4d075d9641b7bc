/*
 * Binds a layout whose root is a ShapeTouchFrameLayout holding a ratio image and a ProgressBar.
 * mapBindings fills three slots. The root in slot 0 goes to ProgressImageBinding as its frame
 * field, so this class keeps no separate root reference. After tagging the root the constructor
 * calls invalidateAll, and the dirty flag then stays nonzero until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;
import com.minovex.bussiness.common.uikit.RatioImageView;
import com.minovex.bussiness.common.uikit.ShapeTouchFrameLayout;

public class ImageProgressBinding extends ProgressImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        // Slots 1 and 2 come from these ids and slot 0 is the root, so three slots are requested.
        sViewsWithIds.put(R.id.loading_progress, 2);
    }
    private long mDirtyFlags = -1L;

    public ImageProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RatioImageView) bindings[1]
                , (ProgressBar) bindings[2]
                , (ShapeTouchFrameLayout) bindings[0]
        );
        // frame is the root view, so this clears the root's layout tag before setRootTag stores
        // the binding on it.
        this.frame.setTag(null);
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
        // Accepts any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
