/*
 * Binds the achievement share layout, which embeds view_achieve_logo_slogan as a child binding,
 * and keeps that child in step with its own rebind cycle. mapBindings fills an 8-slot array: slot
 * 0 is the root, slot 1 is the included child binding, and slots 2 to 7 are the views found by id.
 * invalidateAll, hasPendingBindings and executeBindings each handle this binding's own dirty flag
 * and then the child. As a result, invalidating, querying or running the parent also covers the
 * included views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class AchievementV2ViewShareBindingImpl extends AchievementShareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 8 matches the bindings array. The entry records that the view in slot 0 includes
        // view_achieve_logo_slogan and that its binding goes into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"view_achieve_logo_slogan"}
            , new int[] {1}
            , new int[] {R.layout.view_achieve_logo_slogan});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.achV2ShareBG, 2);
        sViewsWithIds.put(R.id.achV2ShareBadge, 3);
        sViewsWithIds.put(R.id.achV2ShareTitle, 4);
        sViewsWithIds.put(R.id.achV2ShareDetails, 5);
        sViewsWithIds.put(R.id.achV2ShareEarnedTimes, 6);
        sViewsWithIds.put(R.id.achV2ShareReachedTime, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AchievementV2ViewShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AchievementV2ViewShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, yet onFieldChange still returns false for every
        // change.
        super(bindingComponent, root, 1
            , (com.minovex.widget.ZCImageView) bindings[2]
            , (com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView) bindings[3]
            , (com.minovex.widget.ZCTextView) bindings[5]
            , (com.minovex.widget.ZCTextView) bindings[6]
            , (app.binding.ImageTextBinding) bindings[1]
            , (com.minovex.widget.ZCTextView) bindings[7]
            , (com.minovex.widget.ZCTextView) bindings[4]
            );
        // Makes this binding the child's container, so the child's rebind requests are passed up
        // to this binding instead of being scheduled on their own.
        setContainedBinding(this.logoSloganBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings matched on the root, before setRootTag puts this
        // binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This class uses bit 1 (0x2) as its own flag. Any nonzero value reports pending
                // work, and the child is invalidated too so that a full refresh reaches the
                // included views.
                mDirtyFlags = 0x2L;
        }
        logoSloganBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flag is clear.
        if (logoSloganBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's bindings after this binding's flag is cleared. The parent itself has
        // nothing to set.
        executeBindingsOn(logoSloganBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
