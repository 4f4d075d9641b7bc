/*
 * Binds the finish statistics layout, whose inflation yields an array of root views. mapBindings
 * walks the roots into ten slots: slots 0 to 2 are found by their binding tags and slots 3 to 9 by
 * the ids below. The private constructor passes all ten to FinishStatisticsBinding in its
 * parameter order, which is not slot order. The first root becomes the binding root and every root
 * gets this binding as its tag. A single dirty bit records whether a scheduled rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minovex.widget.ZCImageView;
import com.minovex.widget.ZCTextView;

import happy.paint.coloring.color.number.R;

public class LayoutFinishStatisticsViewBindingImpl extends FinishStatisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 3 to 9; the highest, 9, is why ten slots are requested.
        sViewsWithIds.put(R.id.finishStatisticsValue1, 3);
        sViewsWithIds.put(R.id.finishStatisticsUnit1, 4);
        sViewsWithIds.put(R.id.finishStatisticsIcon1, 5);
        sViewsWithIds.put(R.id.finishStatisticsText1, 6);
        sViewsWithIds.put(R.id.finishStatisticsValue2, 7);
        sViewsWithIds.put(R.id.finishStatisticsIcon2, 8);
        sViewsWithIds.put(R.id.finishStatisticsText2, 9);
    }
    /**
     * Starts with all bits set; invalidateAll sets bit 0 and executeBindings clears everything.
     */
    private long mDirtyFlags = -1L;

    public LayoutFinishStatisticsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10, sIncludes, sViewsWithIds));
    }
    private LayoutFinishStatisticsViewBindingImpl(DataBindingComponent bindingComponent, View[] array, Object[] bindings) {
        // An example of the reordering: slot 5 (finishStatisticsIcon1) is the fourth view
        // argument, while slot 3 (finishStatisticsValue1) is the ninth.
        super(bindingComponent, array[0], 0
                , (FrameLayout) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ZCImageView) bindings[5]
                , (ZCImageView) bindings[8]
                , (ZCTextView) bindings[6]
                , (ZCTextView) bindings[9]
                , (ZCTextView) bindings[4]
                , (ZCTextView) bindings[3]
                , (ZCTextView) bindings[7]
        );
        // These three views were located through binding tags, which are cleared now that mapping
        // is done.
        this.frame.setTag(null);
        this.firstLayout.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(array);
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
