/*
 * Concrete ClaimBinding that finds its views by id in an already inflated tree and evaluates no
 * binding expressions. The public constructor has mapBindings fill an eleven-slot array, and the
 * private constructor casts each slot into ClaimBinding's fields. dirtyFlags, guarded by the
 * instance lock, records whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.TouchFrameLayout;

import happy.paint.coloring.color.number.R;

public class ClaimBindingImpl extends ClaimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Each id maps to a slot in the array that mapBindings returns. For example,
        // achieveClaimHintCount goes to slot 7, which the private constructor casts to TextView
        // and passes up as achieveClaimHintCount. Slot 0 is left for the root layout.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.achieveClaimMask, 1);
        viewIds.put(R.id.achieveClaimTitle, 2);
        viewIds.put(R.id.achieveClaimLottieRotateLight, 3);
        viewIds.put(R.id.claim_hint_iv_frame, 4);
        viewIds.put(R.id.achieveClaimIv, 5);
        viewIds.put(R.id.achieveClaimHintCountBG, 6);
        viewIds.put(R.id.achieveClaimHintCount, 7);
        viewIds.put(R.id.achieveClaimLottiePetal, 8);
        viewIds.put(R.id.achieveClaimBtnV1, 9);
        viewIds.put(R.id.achieveClaimBtnV2, 10);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // -1 marks every binding as dirty
    private long dirtyFlags = -1;

    public ClaimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root plus the ten mapped ids, and it must be larger than the highest
        // slot number in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private ClaimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CommonButton) bindings[9], (TouchFrameLayout) bindings[10], (TextView) bindings[7], (FrameLayout) bindings[6], (ImageView) bindings[5], (LottieAnimationView) bindings[8], (LottieAnimationView) bindings[3], (View) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root view, so library lookups starting from that
        // view find it.
        setRootTag(root);
        // Replaces the initial -1 with 1 and requests a rebind. hasPendingBindings then reports
        // true until the scheduled executeBindings sets the flag to 0.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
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
