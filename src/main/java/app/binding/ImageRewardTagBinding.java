/*
 * Binds a layout with a square image and a reward tag image inside a ShadowConstrainLayout root.
 * The public constructor maps the root into three slots. The private constructor hands slots 1 and
 * 2 to LeaveConfirmBinding, keeps slot 0 as the private root, tags the root with this binding and
 * requests a first rebind. There are no variables, so the dirty flag only tells whether that
 * rebind has happened.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;
import com.minovex.bussiness.common.ui.ShadowConstrainLayout;
import com.minovex.bussiness.common.uikit.SquareImageView;

public class ImageRewardTagBinding extends LeaveConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        // Maps reward_tag to slot 2; with the image in slot 1 and the root in slot 0, mapBindings
        // needs three entries.
        sViewsWithIds.put(happy.paint.coloring.color.number.R.id.reward_tag, 2);
    }
    // views
    @NonNull
    private final ShadowConstrainLayout rootLayout;
    /**
     * -1L sets all bits, so the binding reads as pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public ImageRewardTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageRewardTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SquareImageView) bindings[1]
                , (AppCompatImageView) bindings[2]
        );
        this.rootLayout = (ShadowConstrainLayout) bindings[0];
        // mapBindings has already read the root's layout tag, so it is cleared here.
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
        // No variable is stored; true is returned for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
