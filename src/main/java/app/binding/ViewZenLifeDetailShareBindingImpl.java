/*
 * Binds a share layout to the AldaTixShareBinding fields. mapBindings fills five slots from one
 * root: slot 0 is the root itself and slots 1 to 4 are found through viewIdsMap. The constructor
 * then casts the slots into the base. No variables or observed fields exist, so the dirty flag is
 * the only state, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.bussiness.aldatix.view.AldaTixShareRecyclerView;

import happy.paint.coloring.color.number.R;

public class ViewZenLifeDetailShareBindingImpl extends AldaTixShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Ids start at 1, leaving slot 0 for the tagged root ConstraintLayout.
        viewIdsMap.put(R.id.guidelineImageBottom, 1);
        viewIdsMap.put(R.id.ivBg, 2);
        viewIdsMap.put(R.id.list, 3);
        viewIdsMap.put(R.id.navBar, 4);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 1;
     * executeBindings then resets it to 0.
     */
    private long dirtyFlags = -1L;

    public ViewZenLifeDetailShareBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 5,
                includedLayouts, viewIdsMap));
    }

    private ViewZenLifeDetailShareBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // navBar arrives as a plain View in slot 4 and guidelineImageBottom as a Guideline in slot
        // 1, so these indices and casts must stay in step with viewIdsMap.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AldaTixShareRecyclerView) bindings[3]
                , (View) bindings[4]
        );
        this.shareLayout.setTag(null);
        setRootTag(root);
        // requestRebind schedules executeBindings rather than running it at once, so
        // hasPendingBindings reports true until that pass runs.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
