/*
 * Binds an achievement card popup layout. mapBindings puts the root in slot 0 and eight id-mapped
 * views in slots 1 to 8 of a nine-slot array. The constructor passes all nine, root included, to
 * PopupAchievementCardV3Binding and keeps no view field of its own. With no variables or observed
 * fields, the dirty flag only marks the first empty pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class PopupAchievementCardV3BindingImpl extends PopupAchievementCardV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers decide which cast each view meets in the constructor, so changing one
        // means changing the matching argument too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.imgRoot, 2);
        sViewsWithIds.put(R.id.ivCover, 3);
        sViewsWithIds.put(R.id.ivDailyBg, 4);
        sViewsWithIds.put(R.id.btnClaim, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvBigTitle, 7);
        sViewsWithIds.put(R.id.tvDesc, 8);
    }

    public PopupAchievementCardV3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PopupAchievementCardV3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass parameter order: slots 1, 5, 2, 3 and 4, then the root
        // at 0, then 7, 8 and 6. The text views from slots 6, 7 and 8 share a type, as do the
        // images at 3 and 4, so a swap inside either group still compiles.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.minovex.bussiness.common.ui.button.MinovexMaterialButton) bindings[5]
            , (com.minovex.bussiness.preview.view.shimmer.ShimmerLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.minovex.bussiness.achievement.popup.AchievementCardRoot) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the lookup tag on cardRoot, the only view given a null tag here, before
        // setRootTag stores this binding on the root.
        this.cardRoot.setTag(null);
        setRootTag(root);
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
        // Accepts any variable id and ignores the value, since nothing is bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
