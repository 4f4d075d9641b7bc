/*
 * Holds three views of a template item layout: a ConstraintLayout root kept in a private field,
 * and two children passed to the superclass. mapBindings fills three slots, with the root found by
 * its tag and the children by id. The private constructor casts them, releases the root tag, tags
 * the root with this binding and schedules a rebind. mDirtyFlags records whether that rebind has
 * run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.bussiness.preview.share.template.view.TemplateNormalView;

import happy.paint.coloring.color.number.R;

public class TemplateBinding extends ItemTemplateNormalBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Every bit set at first, so the binding starts out pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TemplateBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Three slots: 0 for the root, and 1 and 2 from the id table.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state; no views depend on data.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // Nonzero, so hasPendingBindings turns true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private TemplateBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Only slots 1 and 2 go to the superclass; slot 0 is handled below.
        super(component, root, 0
            , (FrameLayout) bindings[1]
            , (TemplateNormalView) bindings[2]
            );
        // The root must be a ConstraintLayout, or this cast throws during construction.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs after every field and the root tag are set.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_bg, 1);
        sViewsWithIds.put(R.id.content_view, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since the superclass was given zero observed fields.
        return false;
    }
}
