/*
 * Binds the achievement tab layout's sixteen views into the fields of MyGalleryBinding and runs
 * the rebind cycle for a layout that declares no variables. The public constructor has mapBindings
 * walk the inflated tree into a 16-slot array, using sViewsWithIds to place views found by id. The
 * private constructor casts each slot into the superclass's fields, tags the root with this
 * binding and calls invalidateAll. invalidateAll sets mDirtyFlags and asks for a rebind,
 * hasPendingBindings reads that flag, and executeBindings only clears it, because there is nothing
 * to write to the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class AchievementTabBinding extends MyGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reward_bg, 1);
        sViewsWithIds.put(R.id.ach_tab_group, 2);
        sViewsWithIds.put(R.id.ach_tab_library, 3);
        sViewsWithIds.put(R.id.ach_iv_library, 4);
        sViewsWithIds.put(R.id.ach_tv_library, 5);
        sViewsWithIds.put(R.id.ach_tab_daily, 6);
        sViewsWithIds.put(R.id.ach_iv_daily, 7);
        sViewsWithIds.put(R.id.ac_tv_daily, 8);
        sViewsWithIds.put(R.id.ach_tab_mine, 9);
        sViewsWithIds.put(R.id.ach_iv_mine, 10);
        sViewsWithIds.put(R.id.ach_tv_mine, 11);
        sViewsWithIds.put(R.id.tv_bonus, 12);
        sViewsWithIds.put(R.id.reward_pic, 13);
        sViewsWithIds.put(R.id.reward_close, 14);
        sViewsWithIds.put(R.id.iv_white, 15);
    }

    public AchievementTabBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 16: the root in slot 0 plus the 15 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AchievementTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // R.id.ach_tab_daily is mapped to 6, so bindings[6] becomes the fifth view argument, a
        // ConstraintLayout. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2) bindings[4]
            , (com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RadioGroup) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[14]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // Clears the tag that let mapBindings find the root, before setRootTag stores this binding
        // on it.
        this.animRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field's all-ones start value is assigned once super() returns. This call at
                // the end of the constructor replaces it with 0x1, and any nonzero value counts as
                // pending.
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
            // Only resets the flag, since no variables means no view property needs updating.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns true for any id and keeps no value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with 0 local fields, so no change ever marks this binding
        // dirty.
        return false;
    }
}
