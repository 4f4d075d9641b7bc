/*
 * Holds typed references to the nine views of a popup card layout and runs an empty binding cycle.
 * The public constructor asks mapBindings for nine slots. Slot 0, the card root, comes from its
 * tag, and slots 1 to 8 come from the id table. The private constructor casts them, releases the
 * root tag, tags the root with this binding and schedules a first rebind. mDirtyFlags is the
 * shared state that executeBindings clears and invalidateAll sets, both under the binding's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.minovex.bussiness.achievement.popup.AchievementCardRoot;
import com.minovex.bussiness.preview.view.shimmer.ShimmerLayout;

import happy.paint.coloring.color.number.R;

public class PopupAchievementCardBindingImpl extends AchievementPopupBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 at first, so the card reports pending bindings until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PopupAchievementCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Nine slots, 0 to 8. Raising the highest id slot requires raising this count too.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The lock matters because invalidateAll may be called off the main thread while this
            // runs.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Nonzero means either the initial all-ones value or the bit set by invalidateAll.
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
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    private PopupAchievementCardBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Argument order is the superclass's: for example, slot 2 comes first and slot 0,
        // cardRoot, comes fifth.
        super(component, root, 0
            , (View) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[3]
            , (AchievementCardRoot) bindings[0]
            , (ShimmerLayout) bindings[1]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[6]
            );
        // Only cardRoot was matched by tag, so it alone has a tag to release.
        this.cardRoot.setTag(null);
        setRootTag(root);
        // Comes after all fields and the root tag are set, so a rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleRoot takes slot 1, and the remaining ids fill slots 2 to 8 in order.
        sViewsWithIds.put(R.id.titleRoot, 1);
        sViewsWithIds.put(R.id.bg, 2);
        sViewsWithIds.put(R.id.ivWheat, 3);
        sViewsWithIds.put(R.id.ivCover, 4);
        sViewsWithIds.put(R.id.ivMedal, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.tvBigTitle, 7);
        sViewsWithIds.put(R.id.tvDesc, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, and the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never asks for a rebind.
        return false;
    }
}
