/*
 * Binds the media picker layout to MediaPickerBaseBinding. The public constructor has the library
 * map the view tree into a fifteen-slot array: fourteen views are placed by ID through
 * sViewsWithIds, and slot 0 holds the root ConstraintLayout. The private constructor casts those
 * slots into the base class's fields, keeps the root and marks the binding dirty. With no
 * variables or observed fields, the dirty flag only tracks whether executeBindings has run since
 * the last invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.minovex.bussiness.common.ui.CycleView;
import com.minovex.bussiness.common.ui.TouchConstraintLayout;
import com.minovex.bussiness.common.ui.TouchFrameLayout;

import happy.paint.coloring.color.number.R;

public class MediaPickerBinding extends MediaPickerBaseBinding  {

    @Nullable
    private static final  IncludedLayouts sIncludes = null;
    @Nullable
    private static final  SparseIntArray sViewsWithIds;
    static {
        // The IDs take slots 1 to 14 in sequence, so the count of 15 passed to mapBindings is the
        // highest slot plus one. Adding an ID means raising that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootBg, 1);
        sViewsWithIds.put(R.id.co_root, 2);
        sViewsWithIds.put(R.id.bottom_sheet, 3);
        sViewsWithIds.put(R.id.iv_bg, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.picture, 6);
        sViewsWithIds.put(R.id.iv_picture, 7);
        sViewsWithIds.put(R.id.tv_picture, 8);
        sViewsWithIds.put(R.id.video, 9);
        sViewsWithIds.put(R.id.iv_video, 10);
        sViewsWithIds.put(R.id.tv_video, 11);
        sViewsWithIds.put(R.id.fl_progress, 12);
        sViewsWithIds.put(R.id.cycleView, 13);
        sViewsWithIds.put(R.id.iv_icon, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public MediaPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private MediaPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument n goes to parameter n of MediaPickerBaseBinding. For example, R.id.bottom_sheet
        // sits in slot 3, so bindings[3] is passed first and becomes bottomSheet. Slot 1
        // (R.id.rootBg) is passed tenth and becomes rootBackground.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (CycleView) bindings[13]
            , (TouchFrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (TouchConstraintLayout) bindings[6]
            , (FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (TouchConstraintLayout) bindings[9]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There is nothing to bind. Clearing the flag under the same lock that
                // invalidateAll and hasPendingBindings use keeps those three consistent across
                // threads.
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
