/*
 * Maps the debug dialog layout, a CardView root with twenty-nine views that have ids, into the
 * SettingsFormBinding superclass's typed view fields. The public constructor lets ViewDataBinding
 * fill a thirty-slot array from the view tree, and the private one casts each slot to its widget
 * type, tags the root and calls invalidateAll. With no variables or observed fields, a bind pass
 * only resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class DialogDebugBindingImpl extends SettingsFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits are set at start, so hasPendingBindings reports true until the first bind runs.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final CardView mRoot;

    static {
        // Each id gets its own slot in the bindings array; slot 0 is reserved for the root, which
        // gives 30 slots for these 29 ids.
        sViewsWithIds.put(R.id.debug_content, 1);
        sViewsWithIds.put(R.id.fill_all, 2);
        sViewsWithIds.put(R.id.fill_all_1, 3);
        sViewsWithIds.put(R.id.hook_ad_ready, 4);
        sViewsWithIds.put(R.id.switch_ad_hook, 5);
        sViewsWithIds.put(R.id.dialogList, 6);
        sViewsWithIds.put(R.id.achDebug, 7);
        sViewsWithIds.put(R.id.newAch, 8);
        sViewsWithIds.put(R.id.fastFinishPic, 9);
        sViewsWithIds.put(R.id.fastFinishWeek6, 10);
        sViewsWithIds.put(R.id.fastFinishWeek2, 11);
        sViewsWithIds.put(R.id.tvColorCount, 12);
        sViewsWithIds.put(R.id.etColorCount, 13);
        sViewsWithIds.put(R.id.tvCosTime, 14);
        sViewsWithIds.put(R.id.costime, 15);
        sViewsWithIds.put(R.id.showHint2, 16);
        sViewsWithIds.put(R.id.show_region, 17);
        sViewsWithIds.put(R.id.show_number_rect, 18);
        sViewsWithIds.put(R.id.debug_clear, 19);
        sViewsWithIds.put(R.id.debug_crash, 20);
        sViewsWithIds.put(R.id.unlock_scene, 21);
        sViewsWithIds.put(R.id.debug_week_finish_show, 22);
        sViewsWithIds.put(R.id.etGroupId, 23);
        sViewsWithIds.put(R.id.all_tag, 24);
        sViewsWithIds.put(R.id.etDay, 25);
        sViewsWithIds.put(R.id.etHint, 26);
        sViewsWithIds.put(R.id.ad_status, 27);
        sViewsWithIds.put(R.id.etDrawStuckIncentive, 28);
        sViewsWithIds.put(R.id.close, 29);
    }

    public DialogDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 covers slots 0 through 29; a smaller count would leave no slot for close.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so running the pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks work as pending, then requestRebind has the library schedule executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private DialogDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order, and each cast fixes a
        // view's type. For example, slot 7 (achDebug) comes first as a TextView, slot 28
        // (etDrawStuckIncentive) is a Switch and slot 12 (tvColorCount) is a Button. A layout
        // change that alters a view's class makes its cast fail here.
        super(bindingComponent, root, 0, (TextView) bindings[7], (ImageView) bindings[27], (TextView) bindings[24], (ImageView) bindings[29], (EditText) bindings[15], (TextView) bindings[19], (LinearLayout) bindings[1], (TextView) bindings[20], (TextView) bindings[22], (Button) bindings[6], (EditText) bindings[13], (EditText) bindings[25], (Switch) bindings[28], (EditText) bindings[23], (EditText) bindings[26], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[2], (TextView) bindings[3], (Button) bindings[4], (TextView) bindings[8], (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[17], (SwitchCompat) bindings[5], (Button) bindings[12], (Button) bindings[14], (TextView) bindings[21]);
        this.mRoot = (CardView) bindings[0];
        // Clears the tag the layout left on the root before setRootTag records this binding there.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
