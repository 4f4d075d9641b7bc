/*
 * Binds the stage-connect item layout, whose root is a FrameLayout holding a Lottie view and a
 * ZCImageView. The public constructor has the library walk the view tree into a three-slot array.
 * The private constructor passes slots 1 and 2 to AchievementStageConnectBinding and keeps slot 0
 * as the root. No variables are bound, so the dirty flag only records whether a rebind was
 * requested, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.widget.ZCImageView;

import happy.paint.coloring.color.number.R;

public class AchievementV2DetailItemStageConnectBindingImpl extends AchievementStageConnectBinding  {

    @Nullable
    private static final  IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        // Each view ID gets a fixed slot; slot 0 belongs to the root, so 3 slots cover the two
        // IDs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.achV2StageConnectLottie, 1);
        sViewsWithIds.put(R.id.achV2StageConnectImage, 2);
    }
    // views
    @NonNull
    private final FrameLayout container;

    public AchievementV2DetailItemStageConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AchievementV2DetailItemStageConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: slot 2
        // (achV2StageConnectImage) goes first, then slot 1 (achV2StageConnectLottie).
        super(bindingComponent, root, 0
            , (ZCImageView) bindings[2]
            , (LottieAnimationView) bindings[1]
            );
        this.container = (FrameLayout) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on root for later
        // lookup.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
        requestRebind();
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
