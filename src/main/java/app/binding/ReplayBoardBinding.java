/*
 * Binds a replay board layout that includes the view_logo_slogan layout. mapBindings fills twelve
 * slots: the two roots in 0 and 1, the included binding in 2 and nine id-mapped views in 3 to 11.
 * The constructor hands the views and the include to ContentCardBinding. The include is the only
 * observed field, giving two dirty bits: 0x1 for the include and 0x2 for this binding's own first
 * pass. invalidateAll, hasPendingBindings and executeBindings each pass through to the include.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class ReplayBoardBinding extends ContentCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the twelve binding slots. The entry says the view in slot 1 contains the
        // view_logo_slogan include, whose binding goes to slot 2 under that layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"view_logo_slogan"},
            new int[] {2},
            new int[] {R.layout.view_logo_slogan});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_bg, 3);
        sViewsWithIds.put(R.id.image_view, 4);
        sViewsWithIds.put(R.id.replay_root, 5);
        sViewsWithIds.put(R.id.cell_count, 6);
        sViewsWithIds.put(R.id.cell, 7);
        sViewsWithIds.put(R.id.time_value, 8);
        sViewsWithIds.put(R.id.time, 9);
        sViewsWithIds.put(R.id.pics_value, 10);
        sViewsWithIds.put(R.id.pics, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @NonNull
    private final android.widget.FrameLayout frameRoot;

    public ReplayBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ReplayBoardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, the include. Slots go in superclass order,
        // and the six text views from slots 6 to 11 share a type, so a swap among them still
        // compiles.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (AbstractHeaderBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Makes this binding the container of the include, so rebind requests from the include run
        // through this binding.
        setContainedBinding(this.includedLayout);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[1];
        this.frameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2. The include's bit is raised by onFieldChange, and the include
                // itself is invalidated on the next line.
                mDirtyFlags = 0x2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, even when this binding's own flags
        // are clear.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings after this binding's own flags are cleared, since
        // this binding sets no view values itself.
        executeBindingsOn(includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedLayout
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included binding: a change of it marks this binding dirty.
        if (localFieldId == 0 && fieldId == happy.paint.number.color.draw.puzzle.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other local field or field id is ignored and reports no change.
        return false;
    }
}
