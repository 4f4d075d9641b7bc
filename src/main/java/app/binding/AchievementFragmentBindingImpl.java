/*
 * Concrete MainTabsBinding that finds its views in an inflated root and hands them to the
 * superclass. ViewDataBinding.mapBindings walks the tree once and fills a 20-slot array. Slot 0 is
 * the root, slot 1 is the included theme_bg_view binding, and slots 2 to 19 come from
 * sViewsWithIds. There are no binding variables here, so dirtyFlags only records whether a rebind
 * is pending, and that state is shared with the included binding held in navTabs. executeBindings,
 * hasPendingBindings and invalidateAll each pass the call on to navTabs as well.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.bussiness.color.ui.TabLineView;
import com.minovex.bussiness.common.ui.CommonNavIcon;

import happy.paint.coloring.color.number.R;

public class AchievementFragmentBindingImpl extends MainTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable

    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for the 20 binding slots; only slot 0, the root, includes another layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // the theme_bg_view layout is included at binding index 1
        sIncludes.setIncludes(0, new String[] { "theme_bg_view" }, new int[] { 1 }, new int[] { R.layout.theme_bg_view }
        );
        // Maps each view id to its slot in the array. mapBindings uses this to decide where each
        // view it finds is stored, so these indices must match the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.ivTopBtnLeft, 4);
        sViewsWithIds.put(R.id.ivTopBtnRight, 5);
        sViewsWithIds.put(R.id.ll_tab, 6);
        sViewsWithIds.put(R.id.fl_progress, 7);
        sViewsWithIds.put(R.id.tv_progress, 8);
        sViewsWithIds.put(R.id.view_progress, 9);
        sViewsWithIds.put(R.id.fl_complete, 10);
        sViewsWithIds.put(R.id.tv_complete, 11);
        sViewsWithIds.put(R.id.view_complete, 12);
        sViewsWithIds.put(R.id.view_pager, 13);
        sViewsWithIds.put(R.id.achieve_float, 14);
        sViewsWithIds.put(R.id.fl_icon, 15);
        sViewsWithIds.put(R.id.iv_icon, 16);
        sViewsWithIds.put(R.id.iv_small_icon, 17);
        sViewsWithIds.put(R.id.tv_achievement_title, 18);
        sViewsWithIds.put(R.id.tv_desc, 19);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public AchievementFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object array of length 20 indexed by the slot numbers above,
        // which the private constructor then unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Only the included binding has work to do; this binding itself sets no view values.
        ViewDataBinding.executeBindingsOn(navTabs);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending if either level is dirty. For example, after construction dirtyFlags is 2 and
        // this returns true until executeBindings resets it to 0 and navTabs also reports nothing
        // pending.
        if (navTabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding dirty; the exact bit value is never tested
            // elsewhere here.
            dirtyFlags = 2L;
        }
        // Invalidating the child too keeps hasPendingBindings true until both levels have rebound.
        navTabs.invalidateAll();
        requestRebind();
    }

    private AchievementFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 sizes the superclass's observer table. Each cast takes the slot that
        // sViewsWithIds assigned to that view id, and the argument order is the superclass
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[10], (FrameLayout) bindings[15], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[17], (CommonNavIcon) bindings[4], (CommonNavIcon) bindings[5], (LinearLayoutCompat) bindings[6], (ImageOverlayBinding) bindings[1], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[3], (TabLineView) bindings[12], (ViewPager2) bindings[13], (TabLineView) bindings[9]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root, so the view no longer carries
        // it.
        this.rootLayout.setTag(null);
        // Registers navTabs as a child binding so the superclass can manage it together with this
        // one.
        setContainedBinding(navTabs);
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so values appear without any call
        // from outside.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id without storing it, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }
}
