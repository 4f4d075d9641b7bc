/*
 * Holds typed references to nine views of a banner layout and evaluates no expressions.
 * mapBindings fills nine slots: the root at slot 0 comes from its tag, and slots 1 to 8 come from
 * the id table. The private constructor casts each slot, releases the root's tag, tags the root
 * with this binding and calls invalidateAll. After construction, mDirtyFlags alone tracks whether
 * executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.uikit.SquareImageView;

import happy.paint.coloring.color.number.R;

public class SplashBannerBinding extends ButtonCardBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SplashBannerBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Nine slots: 0 for the root and 1 to 8 for the ids registered below.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole bind, since no view depends on data.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until executeBindings has run at least once after the latest invalidateAll.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices; there is a single flag to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private SplashBannerBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order. Slot 7 comes first and slot 0, the
        // root, second.
        super(component, root, 0
            , (CommonButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[8]
            , (SquareImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (CardView) bindings[3]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            );
        // The root was found through its tag, so that tag is released here. The id-mapped views
        // keep theirs.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind once construction is complete.
        invalidateAll();
    }

    static {
        sIncludes = null;
        // Each entry maps an id to a slot. A view whose id is absent leaves its slot null, and the
        // cast gives a null field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootContent, 1);
        sViewsWithIds.put(R.id.iv_item, 2);
        sViewsWithIds.put(R.id.splash_anim, 3);
        sViewsWithIds.put(R.id.loading_progress, 4);
        sViewsWithIds.put(R.id.tv_banner_month, 5);
        sViewsWithIds.put(R.id.tv_banner_desc, 6);
        sViewsWithIds.put(R.id.btn_open, 7);
        sViewsWithIds.put(R.id.iv_finish_icon, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and discards the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }
}
