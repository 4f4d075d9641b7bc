/*
 * Concrete LoadingDialogBinding for a download loading layout whose root is a FrameLayout.
 * mapBindings fills a 7-slot array: slot 0 is the root and slots 1 to 6 come from sViewsWithIds.
 * The private constructor passes slots 1 to 6 to the superclass and keeps the root in its own
 * field. No variables are bound, so dirtyFlags only records pending state between invalidateAll
 * and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.minovex.bussiness.common.ui.CommonNavIcon;

import happy.paint.coloring.color.number.R;

public class DownloadLoadingBindingImpl extends LoadingDialogBinding {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable

    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so no include table is given to mapBindings.
        sIncludes = null;
        // Slot numbers here decide where mapBindings stores each view, and they must agree with
        // the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.loadingRoot, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.lottieView, 5);
        sViewsWithIds.put(R.id.tv_download, 6);
    }

    /**
     * The root container from slot 0; it is kept in this class because the superclass has no root
     * field.
     */
    @NonNull
    private final FrameLayout rootLayout7;

    /**
     * Every bit set, so hasPendingBindings is true before any rebind has run.
     */
    private long dirtyFlags = -1L;

    public DownloadLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots, the root plus the six ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
        );
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, because no view values are bound.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending until executeBindings runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private DownloadLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is the superclass's, not slot order: the Lottie view in slot 5 comes
        // before the progress bar in slot 4.
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[1], (CommonNavIcon) bindings[2], (ConstraintLayout) bindings[3], (LottieAnimationView) bindings[5], (ProgressBar) bindings[4], (AppCompatTextView) bindings[6]
        );
        this.rootLayout7 = (FrameLayout) bindings[0];
        // Clears the tag mapBindings read from the root.
        this.rootLayout7.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind at once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and stores nothing, because no variables are declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }
}
