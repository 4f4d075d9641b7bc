/*
 * Concrete RewardClaimBinding for the reward claim layout. mapBindings fills an 11-slot array,
 * with the root in slot 0 and the ten ids registered in sViewsWithIds in slots 1 to 10, and the
 * private constructor passes all eleven to the superclass fields. No variables are bound, so
 * dirtyFlags only tracks pending state, with invalidateAll setting it and executeBindings clearing
 * it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.ShapeCatchImageView;

import happy.paint.coloring.color.number.R;

public class RewardClaimBindingImpl extends RewardClaimBinding
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static
    {
        // The layout includes no other layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 10 decide where mapBindings stores each view, and they must match the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.bg_shadow, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.group_count, 3);
        sViewsWithIds.put(R.id.iv_repeat_count, 4);
        sViewsWithIds.put(R.id.tv_repeat_count, 5);
        sViewsWithIds.put(R.id.btn_claim, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.ll_progress, 9);
        sViewsWithIds.put(R.id.bg_flash, 10);
    }

    /**
     * All bits set, so the binding is pending from creation until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public RewardClaimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // 11 slots: the root plus ten registered ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Clearing the flags completes the rebind, because no values are bound.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // For example, right after construction dirtyFlags is 1 and this returns true; after
            // executeBindings it is 0 and this returns false.
            if (dirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Any non-zero value means pending.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private RewardClaimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Arguments follow the superclass order, not slot order: bg_flash from slot 10 comes
        // first, and the root from slot 0 is eighth. tv_content (slot 8) becomes repeatCountText,
        // tv_repeat_count (slot 5) becomes titleText and tv_title (slot 7) becomes contentText.
        super(bindingComponent, root, 0, (LinearLayout) bindings[10], (View) bindings[1], (CommonButton) bindings[6], (Group) bindings[3], (AppCompatImageView) bindings[2], (ShapeCatchImageView) bindings[4], (LinearLayoutCompat) bindings[9], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[7]
        );
        // Uses the inherited root field set by the superclass constructor, and clears the tag
        // mapBindings read from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind at once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a rebind is never requested from here.
        return false;
    }
}
