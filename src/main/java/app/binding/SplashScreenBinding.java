/*
 * Holds typed references to seven views of a splash layout with no binding expressions. Slot 0,
 * the root, is found by its tag, and slots 1 to 6 by the id table. The private constructor casts
 * each slot into the superclass's fields, releases the root tag, tags the root and calls
 * invalidateAll. mDirtyFlags then tracks, under the binding's lock, whether a rebind is still
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.bussiness.common.ui.ShapeCatchImageView;
import com.minovex.bussiness.common.ui.ThemeImageView;
import com.minovex.bussiness.common.ui.slogan.SloganTextView;

import happy.paint.coloring.color.number.R;

public class SplashScreenBinding extends SloganCardBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All ones until the first executeBindings, which marks the binding pending from the start.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SplashScreenBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Seven slots, 0 to 6, matching the highest id slot below plus one.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions, so this only resets the dirty flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero flags mean a rebind is still owed.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty before requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SplashScreenBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The superclass receives slots in the order 0, 2, 3, 1, 6, 5, 4, following its own
        // parameter list.
        super(component, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (ThemeImageView) bindings[1]
            , (SloganTextView) bindings[6]
            , (ShapeCatchImageView) bindings[5]
            , (AppCompatImageView) bindings[4]
            );
        // rootLayout is slot 0, the only view located by tag, so it alone has its tag released.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so a scheduled rebind sees fully assigned fields.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_splash, 1);
        sViewsWithIds.put(R.id.fl_title, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        // Slot 4 is registered by id and is passed to the superclass as its last argument.
        sViewsWithIds.put(R.id.slogan, 4);
        sViewsWithIds.put(R.id.poor_slogan, 5);
        sViewsWithIds.put(R.id.newSlogan, 6);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, there is never a change to react to.
        return false;
    }
}
