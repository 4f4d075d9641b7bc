/*
 * Maps the views of one large inflated layout and passes them to its superclass constructor; the
 * layout has no binding expressions. Its views are text views, edit fields, buttons, switches and
 * a back image. mapBindings fills a 49-slot array from the root down, using sViewsWithIds to place
 * each child. The private constructor casts each slot in the superclass's parameter order, tags
 * the root and marks the binding dirty. pendingFlags, read and written under the instance lock, is
 * the only state and records only whether a pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import happy.paint.coloring.color.number.R;

public class DebugPanelBinding extends DebugSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each of the 48 child ids its own slot from 1 to 48, with slot 0 read as the root; each
     * index must stay unique, since the constructor reads views back by index alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.tipTv, 3);
        sViewsWithIds.put(R.id.switch_api, 4);
        sViewsWithIds.put(R.id.switch_splash_dialog, 5);
        sViewsWithIds.put(R.id.reduce_launch_time, 6);
        sViewsWithIds.put(R.id.float_debug_dialog, 7);
        sViewsWithIds.put(R.id.show_img_info, 8);
        sViewsWithIds.put(R.id.pad_size, 9);
        sViewsWithIds.put(R.id.abtest, 10);
        sViewsWithIds.put(R.id.mock_room_error, 11);
        sViewsWithIds.put(R.id.finishpage, 12);
        sViewsWithIds.put(R.id.spKey, 13);
        sViewsWithIds.put(R.id.spValue, 14);
        sViewsWithIds.put(R.id.btnSpLook, 15);
        sViewsWithIds.put(R.id.btnSpSave, 16);
        sViewsWithIds.put(R.id.splashDelay, 17);
        sViewsWithIds.put(R.id.btnSplashDelay, 18);
        sViewsWithIds.put(R.id.hideCountEdit, 19);
        sViewsWithIds.put(R.id.btnHideCount, 20);
        sViewsWithIds.put(R.id.group, 21);
        sViewsWithIds.put(R.id.campaign, 22);
        sViewsWithIds.put(R.id.campaign_delay, 23);
        sViewsWithIds.put(R.id.day, 24);
        sViewsWithIds.put(R.id.pre_time, 25);
        sViewsWithIds.put(R.id.hint, 26);
        sViewsWithIds.put(R.id.inter_count, 27);
        sViewsWithIds.put(R.id.inter_reward_count, 28);
        sViewsWithIds.put(R.id.ltv, 29);
        sViewsWithIds.put(R.id.app_use_time, 30);
        sViewsWithIds.put(R.id.interval_time, 31);
        sViewsWithIds.put(R.id.luid, 32);
        sViewsWithIds.put(R.id.uuid, 33);
        sViewsWithIds.put(R.id.consume_advert, 34);
        sViewsWithIds.put(R.id.max_advert, 35);
        sViewsWithIds.put(R.id.grt_debug, 36);
        sViewsWithIds.put(R.id.cleanCacheTv, 37);
        sViewsWithIds.put(R.id.abAllConfig, 38);
        sViewsWithIds.put(R.id.ach_debug, 39);
        sViewsWithIds.put(R.id.multi_share, 40);
        sViewsWithIds.put(R.id.cmd_txt, 41);
        sViewsWithIds.put(R.id.cmd_btn, 42);
        sViewsWithIds.put(R.id.hot_offset_edit, 43);
        sViewsWithIds.put(R.id.vibration, 44);
        sViewsWithIds.put(R.id.switch_debug_library, 45);
        sViewsWithIds.put(R.id.library_debug_pagesize, 46);
        sViewsWithIds.put(R.id.library_debug_maxcount, 47);
        sViewsWithIds.put(R.id.quit_draw_recommend_count_max, 48);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public DebugPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the largest index in sViewsWithIds, 48, plus one for the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    private DebugPanelBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each index has to be
        // looked up in sViewsWithIds. For example, the first argument, bindings[38], is the view
        // with id abAllConfig, and the last, bindings[44], is vibration. A cast to the wrong
        // widget type throws ClassCastException when the binding is built, while a wrong index of
        // the same type compiles and runs without error.
        super(bindingComponent, root, 0
                , (TextView) bindings[38]
                , (TextView) bindings[10]
                , (TextView) bindings[39]
                , (EditText) bindings[30]
                , (Button) bindings[20]
                , (Button) bindings[15]
                , (Button) bindings[16]
                , (Button) bindings[18]
                , (EditText) bindings[22]
                , (EditText) bindings[23]
                , (TextView) bindings[37]
                , (TextView) bindings[42]
                , (EditText) bindings[41]
                , (TextView) bindings[34]
                , (EditText) bindings[24]
                , (TextView) bindings[12]
                , (SwitchCompat) bindings[7]
                , (EditText) bindings[21]
                , (TextView) bindings[36]
                , (EditText) bindings[19]
                , (EditText) bindings[26]
                , (EditText) bindings[43]
                , (ImageView) bindings[2]
                , (EditText) bindings[27]
                , (EditText) bindings[28]
                , (EditText) bindings[31]
                , (EditText) bindings[47]
                , (EditText) bindings[46]
                , (EditText) bindings[29]
                , (EditText) bindings[32]
                , (TextView) bindings[35]
                , (TextView) bindings[11]
                , (TextView) bindings[40]
                , (TextView) bindings[9]
                , (EditText) bindings[25]
                , (EditText) bindings[48]
                , (SwitchCompat) bindings[6]
                , (SwitchCompat) bindings[8]
                , (TextView) bindings[13]
                , (EditText) bindings[14]
                , (EditText) bindings[17]
                , (SwitchCompat) bindings[4]
                , (SwitchCompat) bindings[45]
                , (SwitchCompat) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (EditText) bindings[33]
                , (TextView) bindings[44]
        );
        // Slot 0 is filled with the root itself, so the root needs no entry in sViewsWithIds.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's plain tag does not touch the keyed tag that setRootTag writes next.
        this.rootLayout.setTag(null);
        // Storing this binding on the root lets DataBindingUtil.getBinding(root) return it later.
        setRootTag(root);
        // The pendingFlags initializer has already run, since field initializers follow
        // super(...); this call turns its -1 into 1 and requests a pass.
        invalidateAll();
    }

    /**
     * 没有绑定表达式，只清除脏标记
     */
    @Override
    protected void executeBindings() {
        // Uses the same lock as invalidateAll and hasPendingBindings, so the three see each
        // other's writes to pendingFlags.
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    /**
     * 判断一个状态是否是脏.
     *
     * @return {@code true} 表示脏状态. {@code false} 表示干净状态
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * 标记为脏并请求重新绑定
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is raised before requestRebind is called outside the lock, so the requested
            // pass finds it already set.
            pendingFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private long pendingFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and ignores the value, so every variable looks accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with localFieldCount 0, nothing in this class registers an observable that
        // could report a change.
        return false;
    }
}
