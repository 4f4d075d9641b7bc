/*
 * Binds a settings layout, rooted in a ConstraintLayout, to SettingsBinding. The views include a
 * title bar, a nested scroll view, login and user-info groups, a logout row, many ItemSettingView
 * rows, an ad card with a Lottie view, and text views such as version and luid. mapBindings fills
 * 45 slots from the id map. The private constructor casts 44 of them into the superclass in its
 * parameter order and keeps slot 0 in mRootView. Its only state is the dirty flag, which
 * invalidateAll() sets and executeBindings() clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.minovex.bussiness.common.ui.CommonButton;
import com.minovex.bussiness.common.ui.title.SingleBackTitleBar;
import com.minovex.bussiness.setting.ItemSettingView;
import com.minovex.bussiness.setting.SettingShadowImageView;

import happy.paint.coloring.color.number.R;

public class SettingBinding extends SettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Holds -1 until the constructor's invalidateAll() sets it to 1. executeBindings() is the only place it returns to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots run without gaps from 1 for titleBar to 44 for luid. Each slot is used once, and
        // slot 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.nestRoot, 2);
        sViewsWithIds.put(R.id.login_view_root, 3);
        sViewsWithIds.put(R.id.login_view, 4);
        sViewsWithIds.put(R.id.login_icon, 5);
        sViewsWithIds.put(R.id.login_title, 6);
        sViewsWithIds.put(R.id.login_btn, 7);
        sViewsWithIds.put(R.id.user_info, 8);
        sViewsWithIds.put(R.id.user_avatar, 9);
        sViewsWithIds.put(R.id.user_name, 10);
        sViewsWithIds.put(R.id.sync_state_tv, 11);
        sViewsWithIds.put(R.id.ic_arrow, 12);
        sViewsWithIds.put(R.id.logout, 13);
        sViewsWithIds.put(R.id.logout_iv, 14);
        sViewsWithIds.put(R.id.logout_tv, 15);
        sViewsWithIds.put(R.id.logout_ic_arrow, 16);
        sViewsWithIds.put(R.id.sound_bgm, 17);
        sViewsWithIds.put(R.id.sound_effect, 18);
        sViewsWithIds.put(R.id.vibration, 19);
        sViewsWithIds.put(R.id.hide_pic, 20);
        sViewsWithIds.put(R.id.change_shadow, 21);
        sViewsWithIds.put(R.id.hint_source, 22);
        sViewsWithIds.put(R.id.color_effect, 23);
        sViewsWithIds.put(R.id.auto_switch_color, 24);
        sViewsWithIds.put(R.id.settingCloseSelectedColor, 25);
        sViewsWithIds.put(R.id.panel_progress, 26);
        sViewsWithIds.put(R.id.cl_ad, 27);
        sViewsWithIds.put(R.id.tv_ad_title, 28);
        sViewsWithIds.put(R.id.tv_ad_content, 29);
        sViewsWithIds.put(R.id.tv_ad_pay, 30);
        sViewsWithIds.put(R.id.lottieView, 31);
        sViewsWithIds.put(R.id.iv_ad_icon, 32);
        sViewsWithIds.put(R.id.notification_permission, 33);
        sViewsWithIds.put(R.id.help_center, 34);
        sViewsWithIds.put(R.id.rate_us, 35);
        sViewsWithIds.put(R.id.join_us, 36);
        sViewsWithIds.put(R.id.debug_entrance, 37);
        sViewsWithIds.put(R.id.debug_user_behavior, 38);
        sViewsWithIds.put(R.id.use_new_skin, 39);
        sViewsWithIds.put(R.id.use_old_skin, 40);
        sViewsWithIds.put(R.id.pravicy, 41);
        sViewsWithIds.put(R.id.terms, 42);
        sViewsWithIds.put(R.id.version, 43);
        sViewsWithIds.put(R.id.luid, 44);
    }

    public SettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 45 is the highest slot, 44, plus one. A new id at slot 45 would need this raised to 46,
        // or mapBindings would index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private SettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass's parameter order, not slot order. For example,
        // auto_switch_color in slot 24 comes first, change_shadow in slot 21 second, and vibration
        // in slot 19 last. Each cast type must match the view in its slot, or the constructor
        // throws ClassCastException. Slots 20, 23, 24 and 34 all go to ItemSettingView parameters,
        // so a wrong index among them would not fail a cast but would bind the wrong row.
        super(bindingComponent, root, 0, (ItemSettingView) bindings[24], (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[27], (ItemSettingView) bindings[23], (ItemSettingView) bindings[37], (ItemSettingView) bindings[38], (ItemSettingView) bindings[34], (ItemSettingView) bindings[20], (SettingShadowImageView) bindings[22], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[32], (ItemSettingView) bindings[36], (CommonButton) bindings[7], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (ConstraintLayout) bindings[4], (LinearLayout) bindings[3], (ConstraintLayout) bindings[13], (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[14], (AppCompatTextView) bindings[15], (LottieAnimationView) bindings[31], (TextView) bindings[44], (NestedScrollView) bindings[2], (ItemSettingView) bindings[33], (ItemSettingView) bindings[26], (TextView) bindings[41], (ItemSettingView) bindings[35], (ItemSettingView) bindings[25], (ItemSettingView) bindings[17], (ItemSettingView) bindings[18], (AppCompatTextView) bindings[11], (TextView) bindings[42], (SingleBackTitleBar) bindings[1], (AppCompatTextView) bindings[29], (CommonButton) bindings[30], (AppCompatTextView) bindings[28], (ItemSettingView) bindings[39], (ItemSettingView) bindings[40], (ShapeableImageView) bindings[9], (ConstraintLayout) bindings[8], (AppCompatTextView) bindings[10], (TextView) bindings[43], (ItemSettingView) bindings[19]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) ties this binding to it.
        this.mRootView.setTag(null);
        setRootTag(root);
        // invalidateAll() runs last, so the flag is set to 1 only after every field, including mRootView, has
        // been assigned.
        invalidateAll();
    }

    // clears the dirty flags
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view properties are written here: every view keeps the state set on it elsewhere,
            // and only the flag returns to clean.
            this.mDirtyFlags = 0;
        }
    }

    // reports whether any flag is still dirty
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Both -1 and 1 count as pending.
                return true;
            }
            return false;
        }
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind() is called after the synchronized block ends, so it never runs while invalidateAll() holds this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this reports no change for any field id.
        return false;
    }
}
