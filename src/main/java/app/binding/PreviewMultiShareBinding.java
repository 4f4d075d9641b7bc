/*
 * Binds the multi-picture share preview, whose layout includes a logo slogan layout with its own
 * binding. mapBindings fills six slots and binds the included layout into slot 2 as bgContainer.
 * The constructor registers that child binding, tags the root and invalidates both. The parent
 * then forwards each step to the child: invalidateAll invalidates it, hasPendingBindings also asks
 * it, and executeBindings runs its pending bindings after clearing the parent's own flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.preview.multi_share.MultiPicView;

import happy.paint.coloring.color.number.R;

public class PreviewMultiShareBinding extends PreviewMultiShareBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: root at 0, rootLayout at 1, the included binding at 2, and ids at 3 to 5. The
        // include sits inside the view at slot 1 and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
                , new String[] {"view_logo_slogan"}
                , new int[] {2}
                , new int[] {R.layout.view_logo_slogan});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_bg, 3);
        sViewsWithIds.put(R.id.iv_pic_bg, 4);
        sViewsWithIds.put(R.id.multi_view, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * invalidateAll sets bit 1 (0x2) and onFieldChange sets bit 0 (0x1); -1L starts with both set.
     */
    private long mDirtyFlags = -1L;

    public PreviewMultiShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PreviewMultiShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is the included bgContainer binding, which is why 1 is passed here
        // where the sibling bindings pass 0.
        super(bindingComponent, root, 1
                , (LinearLayoutCompat) bindings[1]
                , (ShapeCatchImageView) bindings[4]
                , (MultiPicView) bindings[5]
                , (View) bindings[3]
                , (AbstractHeaderBinding) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Makes this binding the container of bgContainer, so rebind requests from the child are
        // handled through this parent.
        setContainedBinding(bgContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                    if (mDirtyFlags != 0) {
                        return true;
                    }
        }
        // Checked after leaving this binding's lock, so the child is queried without holding it.
        if (bgContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child here means the next executeBindings also refreshes the included
        // layout.
        bgContainer.invalidateAll();
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's bindings only if it has pending ones, keeping the included layout in
        // step with this one.
        ViewDataBinding.executeBindingsOn(bgContainer);
    }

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
        return false;
    }
}
