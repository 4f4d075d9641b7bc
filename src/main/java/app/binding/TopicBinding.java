/*
 * Binds a ConstraintLayout with a ShapeableImageView, an AppCompatTextView and a RecyclerView,
 * passed to ImageListBinding. The layout holds no variables, so its only state is the dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import happy.paint.coloring.color.number.R;

public class TopicBinding extends ImageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 is the ShapeableImageView, slot 2 the title text and slot 3 the RecyclerView. The
        // root in slot 0 brings the array size to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.tv_topic_title, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public TopicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered 1, 3, 2 to match the superclass parameters. The three types differ, so
        // a wrong slot fails with ClassCastException at construction.
        super(bindingComponent, root, 0
                , (ShapeableImageView) bindings[1]
                , (RecyclerView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Only schedules a pass; with no variables, the pass has nothing to write beyond resetting
        // the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were declared above, so there is nothing to observe and every
        // notification is reported as unhandled.
        return false;
    }
}
