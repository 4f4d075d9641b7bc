/*
 * Binds an overlay layout to DrawStuckIncentiveBinding. mapBindings puts the root ConstraintLayout
 * in slot 0 and seven id-mapped views in slots 1 to 7 of an eight-slot array. The constructor
 * passes all eight up without keeping a field of its own. With no variables or observed fields,
 * dirty bit 0x1 only marks a first empty pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ViewDrawStuckIncentiveBindingImpl extends DrawStuckIncentiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2, 4 and 7 hold DrawStuckIncentiveEffectText views and slots 3, 5 and 6 hold
        // Lottie animation views, so the constructor's casts depend on this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawStuckIncentivePoint, 1);
        sViewsWithIds.put(R.id.drawStuckIncentiveText, 2);
        sViewsWithIds.put(R.id.drawStuckIncentiveCountHolo, 3);
        sViewsWithIds.put(R.id.drawStuckIncentiveCount, 4);
        sViewsWithIds.put(R.id.drawStuckIncentiveCountStar, 5);
        sViewsWithIds.put(R.id.drawStuckIncentiveGood, 6);
        sViewsWithIds.put(R.id.drawStuckIncentiveGoodCount, 7);
    }

    public ViewDrawStuckIncentiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ViewDrawStuckIncentiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is slots 4, 3, 5, 6, 7, 1, 2 and 0. Three effect texts and three
        // animation views share types, so a swap inside either group compiles and binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (com.minovex.bussiness.color.effect.widget.DrawStuckIncentiveEffectText) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.minovex.bussiness.color.effect.widget.DrawStuckIncentiveEffectText) bindings[7]
            , (androidx.legacy.widget.Space) bindings[1]
            , (com.minovex.bussiness.color.effect.widget.DrawStuckIncentiveEffectText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // this.root is the superclass field, while the plain root on the next line is the
        // constructor parameter; the two differ only by the this prefix.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial flags to 0x1 so that the first pass, which only
                // clears it, is marked pending.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, nothing ever marks this binding dirty from here.
        return false;
    }
}
