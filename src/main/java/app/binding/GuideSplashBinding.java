/*
 * Binds the guide splash layout, handing the superclass fifteen views: slot 0 is the
 * ConstraintLayout root, and slots 1 to 14 are found by id. There are no variables or observable
 * fields, so a binding pass only resets the dirty flag. Construction clears the root's marker tag,
 * tags the root with this binding, and schedules a first pass through invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class GuideSplashBinding extends ViewGuideSplashBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * -1 keeps hasPendingBindings true from construction until executeBindings first sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot numbers must agree with the casts in the private constructor. Slot 6 becomes
        // RadioGroup, slots 7 to 9 become RadioButton, and slots 4 and 10 become Space, so
        // renumbering an entry means changing its cast as well.
        sViewIds.put(R.id.guideSplashBGFade, 1);
        sViewIds.put(R.id.guideSplashBGMain, 2);
        sViewIds.put(R.id.guideSplashMask, 3);
        sViewIds.put(R.id.guideSplashContentSpace, 4);
        sViewIds.put(R.id.guideSplashText, 5);
        sViewIds.put(R.id.guideSplashIndicator, 6);
        sViewIds.put(R.id.guideSplashIndicator1, 7);
        sViewIds.put(R.id.guideSplashIndicator2, 8);
        sViewIds.put(R.id.guideSplashIndicator3, 9);
        sViewIds.put(R.id.guideSplashBtnSpace, 10);
        sViewIds.put(R.id.guideSplashNext, 11);
        sViewIds.put(R.id.guideSplashNextBG, 12);
        sViewIds.put(R.id.guideSplashNextIcon, 13);
        sViewIds.put(R.id.guideSplashStart, 14);
    }

    public GuideSplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 covers root slot 0 plus the fourteen id slots from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the instance lock, the same lock that hasPendingBindings
            // and invalidateAll use.
            this.mDirtyFlags = 0L;
        }

    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private GuideSplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order. For example,
        // slot 10 is passed before slot 4, and slot 3 arrives as a plain View after the three
        // radio buttons.
        super(bindingComponent, root, 0, (ZCImageView)bindings[1], (ZCImageView)bindings[2], (Space)bindings[10], (Space)bindings[4], (RadioGroup)bindings[6], (RadioButton)bindings[7], (RadioButton)bindings[8], (RadioButton)bindings[9], (View)bindings[3], (FrameLayout)bindings[11], (LottieAnimationView)bindings[12], (ZCImageView)bindings[13], (ConstraintLayout)bindings[0], (CommonButton)bindings[14], (ZCTextView)bindings[5]);
        // Removes the marker tag by which mapBindings found the root.
        this.clRoot.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
}
