/*
 * Binds the library screen's root layout: 23 views are gathered by id into slots, and one view
 * stub is wrapped so that its search bar layout can be bound later. The public constructor runs
 * mapBindings over the root, and the private constructor casts each slot into the base class in
 * that class's parameter order. It then links the stub proxy back to this binding, tags the root
 * and schedules a first pass. The only work a pass does, beyond clearing the dirty flag, is to run
 * any pending pass on the stub's binding once the stub has been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import happy.paint.coloring.color.number.R;

public class FragmentLibraryBindingImpl extends AbstractMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor; for example,
        // playerView is slot 1 and is cast to TextureView.
        sViewsWithIds.put(R.id.playerView, 1);
        sViewsWithIds.put(R.id.theme_img_view, 2);
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.cl_root, 4);
        sViewsWithIds.put(R.id.app_layout, 5);
        sViewsWithIds.put(R.id.cl_banner, 6);
        sViewsWithIds.put(R.id.aldatix_title, 7);
        sViewsWithIds.put(R.id.aldatix_progress, 8);
        sViewsWithIds.put(R.id.categoryBtnBg, 9);
        sViewsWithIds.put(R.id.btnCategoryDialog, 10);
        sViewsWithIds.put(R.id.tab_recycler, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.fl_title, 13);
        sViewsWithIds.put(R.id.search_btn, 14);
        sViewsWithIds.put(R.id.scene, 15);
        sViewsWithIds.put(R.id.scene_float, 16);
        sViewsWithIds.put(R.id.setting, 17);
        sViewsWithIds.put(R.id.iv_logo, 18);
        sViewsWithIds.put(R.id.ll_bottom, 19);
        sViewsWithIds.put(R.id.cl_questionnaire, 20);
        sViewsWithIds.put(R.id.questionnaire, 21);
        sViewsWithIds.put(R.id.searchBarStub, 22);
    }
    /**
     * Starts with all bits set, so a pass is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 23 slots: the root in slot 0 plus the 22 ids listed above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout from slot 0 is passed eighth, in base-constructor order. Slot
        // 22 is wrapped in a ViewStubProxy rather than cast to a view, because the stub is
        // replaced once it inflates.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (android.widget.FrameLayout) bindings[9]
                , (android.view.View) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.minovex.bussiness.library.aldatix.AldaTixHomeBgImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[19]
                , (android.view.TextureView) bindings[1]
                , (android.widget.ImageView) bindings[21]
                , (com.minovex.bussiness.my_gallery.ui.MyRedPointImageView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
                , (com.minovex.bussiness.common.ui.CommonNavIcon) bindings[14]
                , (com.minovex.bussiness.common.ui.CommonNavIcon) bindings[17]
                , (com.minovex.bussiness.library.ui.TabRecyclerView) bindings[11]
                , (com.minovex.bussiness.common.ui.ThemeImageView) bindings[2]
                , (com.minovex.bussiness.library.ui.LibraryRecyclerView) bindings[12]
                , (com.minovex.bussiness.library.aldatix.AldaTixProgressTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
        this.bottomLayout.setTag(null);
        // Registers this binding as the stub's container before the stub can inflate, so that the
        // binding created on inflation is tied to this one.
        this.includeBinding.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The stub's binding only exists once the search bar has been inflated
        if (this.includeBinding.getBinding() != null) {
            // Pushes this pass into the child's pending bindings, so that both run in the same
            // frame.
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.includeBinding.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag is checked; the stub's binding is not consulted.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0 and calls requestRebind, which schedules executeBindings rather than
            // running it now.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, there is no observed field to handle.
        return false;
    }
}
