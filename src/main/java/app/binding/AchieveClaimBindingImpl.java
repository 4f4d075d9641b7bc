/*
 * Binds the claim screen layout in three steps. The static viewIdsMap tells
 * ViewDataBinding.mapBindings which slot of a 19-element array each view id fills, the private
 * constructor casts those slots into the base fields, and the binding is then marked dirty. The
 * layout has no variables or observed fields, so the dirty flag is the only state: invalidateAll
 * sets it, requestRebind schedules executeBindings, and executeBindings clears it without writing
 * to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchFrameLayout;
import com.minovex.bussiness.my_gallery.ui.MyRedPointImageView2;

import happy.paint.coloring.color.number.R;

public class AchieveClaimBindingImpl extends AchieveClaimBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is absent because mapBindings fills it with the tagged root view, so ids here start
     * at 1 and must stay unique and below 19.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.achieveClaimMask, 1);
        viewIdsMap.put(R.id.ach_tab_group, 2);
        viewIdsMap.put(R.id.ach_tab_library, 3);
        viewIdsMap.put(R.id.ach_iv_library, 4);
        viewIdsMap.put(R.id.ach_tv_library, 5);
        viewIdsMap.put(R.id.ach_tab_daily, 6);
        viewIdsMap.put(R.id.ach_iv_daily, 7);
        viewIdsMap.put(R.id.ac_tv_daily, 8);
        viewIdsMap.put(R.id.ach_tab_mine, 9);
        viewIdsMap.put(R.id.ach_iv_mine, 10);
        viewIdsMap.put(R.id.ach_tv_mine, 11);
        viewIdsMap.put(R.id.achieveClaimTitle, 12);
        viewIdsMap.put(R.id.achieveClaimLottieRotateLight, 13);
        viewIdsMap.put(R.id.achieveClaimIvHalo, 14);
        viewIdsMap.put(R.id.achieveClaimIv, 15);
        viewIdsMap.put(R.id.achieveClaimLottiePetal, 16);
        // For example, achieveClaimBtnV1 lands in slot 17, which the constructor casts to
        // CommonButton and passes as claimButton; achieveClaimBtnV2 in slot 18 becomes
        // claimTouchArea.
        viewIdsMap.put(R.id.achieveClaimBtnV1, 17);
        viewIdsMap.put(R.id.achieveClaimBtnV2, 18);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1L;

    public AchieveClaimBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View rootView) {
        // 19 is the slot count, covering the root at 0 plus the ids mapped to 1 through 18.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 19,
                includedLayouts, viewIdsMap));
    }

    private AchieveClaimBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot indices here must agree with viewIdsMap and with the base constructor's parameter
        // order: slot 8 (ac_tv_daily) goes to dailyTitle and slot 1 (achieveClaimMask) goes to
        // claimMask. A wrong index makes a cast throw ClassCastException or quietly wires another
        // view of the same type.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[8]
                , (AppCompatImageView) bindings[7]
                , (MyRedPointImageView2) bindings[4]
                , (MyRedPointImageView2) bindings[10]
                , (ConstraintLayout) bindings[6]
                , (RadioGroup) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[9]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[11]
                , (CommonButton) bindings[17]
                , (TouchFrameLayout) bindings[18]
                , (ShapeableImageView) bindings[15]
                , (android.widget.FrameLayout) bindings[14]
                , (LottieAnimationView) bindings[16]
                , (LottieAnimationView) bindings[13]
                , (View) bindings[1]
                , (android.widget.TextView) bindings[12]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root, leaving the view's tag
        // free.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
