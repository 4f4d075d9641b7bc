/*
 * Holds twelve views of a settings layout: a ConstraintLayout root kept privately, and eleven
 * text, input and button views passed to the superclass. mapBindings fills twelve slots, with the
 * root found by its tag and slots 1 to 11 by the id table. The private constructor casts each
 * slot, releases the root tag, tags the root with this binding and calls invalidateAll. From then
 * on, mDirtyFlags, guarded by the binding's lock, tells whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import happy.paint.coloring.color.number.R;

public class VibrationSettingsBinding extends TextInputDialogBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Starts as -1, so hasPendingBindings is true before any bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VibrationSettingsBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Twelve slots, 0 to 11. Adding an id above slot 11 means raising this count.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since no view property is bound to data.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while either the initial value or the bit from invalidateAll remains.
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
        // Asks for executeBindings to be scheduled, which then clears the bit set above.
        requestRebind();
    }

    private VibrationSettingsBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not slot order. For example, slot 3 comes
        // first and slot 5 comes last.
        super(component, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (TextView) bindings[1]
            , (Button) bindings[7]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (TextView) bindings[5]
            );
        // If the root is not a ConstraintLayout, this cast throws and the binding is never built.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Placed last so the first rebind finds every field assigned.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot from 1 to 11. A missing id leaves its slot null, and the cast
        // gives a null field.
        sViewsWithIds.put(R.id.vibration, 1);
        sViewsWithIds.put(R.id.vibrator_seek, 2);
        sViewsWithIds.put(R.id.amplitude_title, 3);
        sViewsWithIds.put(R.id.vibrator_amplitude_seek, 4);
        sViewsWithIds.put(R.id.vibrator_time, 5);
        sViewsWithIds.put(R.id.amplitude_value, 6);
        sViewsWithIds.put(R.id.vibrator, 7);
        sViewsWithIds.put(R.id.effect_click, 8);
        sViewsWithIds.put(R.id.effect_double_click, 9);
        sViewsWithIds.put(R.id.effect_tick, 10);
        sViewsWithIds.put(R.id.effect_heavy_click, 11);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps no reference to the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }
}
