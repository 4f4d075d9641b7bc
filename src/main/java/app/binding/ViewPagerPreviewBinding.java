/*
 * Binds a view-pager preview layout of eighteen views: slot 0 is the ConstraintLayout root, and
 * slots 1 to 17 are found by id, including a ViewPager2, a TabLayout and a CycleView. The private
 * constructor casts every slot and passes all of them to the superclass. The layout has no
 * variables or observables, so binding only moves the dirty flag between 1 and 0, and
 * invalidateAll at the end of construction schedules the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.minovex.bussiness.common.ui.CommonNavIcon;
import com.minovex.bussiness.common.ui.CycleView;

import happy.paint.coloring.color.number.R;

public class ViewPagerPreviewBinding extends HomeFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * -1 marks the binding dirty until executeBindings first sets the flag to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each value is the slot that the private constructor casts. For example, slot 5 must be
        // the ViewPager2, slot 9 the TabLayout and slot 17 the CycleView, so renumbering an entry
        // means changing its cast to match.
        sViewIds.put(R.id.bg_blur, 1);
        sViewIds.put(R.id.bg_shadow, 2);
        sViewIds.put(R.id.left_arrow_ui, 3);
        sViewIds.put(R.id.right_arrow_ui, 4);
        sViewIds.put(R.id.view_pager, 5);
        sViewIds.put(R.id.left_arrow, 6);
        sViewIds.put(R.id.right_arrow, 7);
        sViewIds.put(R.id.iv_close, 8);
        sViewIds.put(R.id.indicator, 9);
        sViewIds.put(R.id.cl_icon, 10);
        sViewIds.put(R.id.tv_share_title, 11);
        sViewIds.put(R.id.iv_picture, 12);
        sViewIds.put(R.id.tv_picture, 13);
        sViewIds.put(R.id.iv_video, 14);
        sViewIds.put(R.id.tv_video, 15);
        sViewIds.put(R.id.iv_progress, 16);
        sViewIds.put(R.id.progress, 17);
    }

    public ViewPagerPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is root slot 0 plus the seventeen id slots above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized(this) {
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
            // Setting 1 under the lock makes hasPendingBindings true until the scheduled pass
            // clears it.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private ViewPagerPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order. For example,
        // slot 10 is passed third and slot 5, the ViewPager2, last. A view that does not match its
        // cast throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[2], (ConstraintLayout)bindings[10], (TabLayout)bindings[9], (CommonNavIcon)bindings[8], (AppCompatImageView)bindings[12], (AppCompatImageView)bindings[16], (AppCompatImageView)bindings[14], (AppCompatImageView)bindings[6], (AppCompatImageView)bindings[3], (CycleView)bindings[17], (AppCompatImageView)bindings[7], (AppCompatImageView)bindings[4], (ConstraintLayout)bindings[0], (AppCompatTextView)bindings[13], (AppCompatTextView)bindings[11], (AppCompatTextView)bindings[15], (ViewPager2)bindings[5]);
        // Clears the marker tag by which mapBindings located this view.
        this.clBottom.setTag(null);
        this.setRootTag(root);
        // Schedules the first executeBindings through requestRebind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }
}
