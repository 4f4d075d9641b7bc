/*
 * Binds the views of one layout to AchievementBadgeBinding. mapBindings collects the root and five
 * id-mapped child views into a six-slot array. The private constructor hands the five children up
 * and keeps the root itself. The layout has no variables or observed fields, so the dirty flag
 * only tracks whether a first, empty binding pass is still pending: invalidateAll raises bit 0x1,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class AchievementV2StageBinding extends AchievementBadgeBinding {

    /**
     * Null because the layout has no include tags for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // five children take slots 1 to 5 and the array needs six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.achV2StageEffect2, 1);
        sViewsWithIds.put(R.id.achV2StageEffect1, 2);
        sViewsWithIds.put(R.id.achV2StageShadow, 3);
        sViewsWithIds.put(R.id.achV2StageBadge, 4);
        sViewsWithIds.put(R.id.achV2StageLock, 5);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public AchievementV2StageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AchievementV2StageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the badge from slot 4
        // goes first, then slots 2, 1, 5 and 3. The two ZCImageView slots share a type, so
        // swapping them would still compile.
        super(bindingComponent, root, 0
            , (com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView) bindings[4]
            , (com.minovex.bussiness.common.ui.TouchFrameLayout) bindings[2]
            , (com.minovex.widget.FreeSizeFrameLayout) bindings[1]
            , (com.minovex.widget.ZCImageView) bindings[5]
            , (com.minovex.widget.ZCImageView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, and setRootTag then stores this
        // binding on the root view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer set every flag bit just before this body ran; this narrows the
        // flags to 0x1 and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since no view value is bound in this layout.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
