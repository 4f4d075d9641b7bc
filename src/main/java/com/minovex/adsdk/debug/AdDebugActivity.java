/*
 * Debug screen that lets a tester override ad build flags stored in preferences and open the log
 * viewer. Each switch writes one string preference through saveSetting, and readSettingEnabled and
 * describeSetting read the same keys back to set switch states and status texts, so all three must
 * agree on the index mapping 1 debug, 2 release, 3 online, 4 time interval, 5 log to txt. An empty
 * stored value means no override, and the status text then shows the AdBuildConfig value from
 * code. The clear button empties every key and redraws the screen.
 */
package com.minovex.adsdk.debug;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.adsdk.AdBuildConfig;
import com.minovex.adsdk.LayoutIds;
import com.minovex.adsdk.ResIds;
import prefs.PrefsHelper;

/**
 * 实现广告模块编译相关控制的 Activity
 */
public class AdDebugActivity extends AppCompatActivity {

    /**
     * Status texts exist for settings 1 to 4 only; the log-to-txt setting has a switch but no
     * status text.
     */
    private TextView debugStatusText;
    private TextView releaseStatusText;
    private TextView onlineStatusText;
    private TextView timeIntervalStatusText;
    private Switch logToTxtSwitch;
    private Switch debugSwitch;
    private Switch releaseSwitch;
    private Switch onlineSwitch;
    private Switch timeIntervalSwitch;
    private Button clearButton;
    private Button viewLogButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.debugActivity);
        // Views must be bound before refreshViews, which dereferences every field.
        bindViews();
        refreshViews();
    }

    private void bindViews() {
        // 绑定控件
        findViewById(ResIds.backButton).setOnClickListener(this::onBackClick);
        debugStatusText = findViewById(ResIds.debugStatusText);
        releaseStatusText = findViewById(ResIds.releaseStatusText);
        onlineStatusText = findViewById(ResIds.onlineStatusText);
        timeIntervalStatusText = findViewById(ResIds.timeIntervalStatusText);
        logToTxtSwitch = findViewById(ResIds.logToTxtSwitch);
        debugSwitch = findViewById(ResIds.debugSwitch);
        releaseSwitch = findViewById(ResIds.releaseSwitch);
        onlineSwitch = findViewById(ResIds.onlineSwitch);
        timeIntervalSwitch = findViewById(ResIds.timeIntervalSwitch);
        clearButton = findViewById(ResIds.clearButton);
        viewLogButton = findViewById(ResIds.viewLogButton);
        // Click listeners rather than checked-change listeners, so refreshViews calling setChecked
        // never triggers a save; only a user tap writes a preference.
        logToTxtSwitch.setOnClickListener(this::onLogToTxtToggled);
        debugSwitch.setOnClickListener(this::onDebugToggled);
        releaseSwitch.setOnClickListener(this::onReleaseToggled);
        onlineSwitch.setOnClickListener(this::onOnlineToggled);
        timeIntervalSwitch.setOnClickListener(this::onTimeIntervalToggled);
        clearButton.setOnClickListener(this::onClearClicked);
        viewLogButton.setOnClickListener(this::onViewLogClicked);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLogToTxtToggled(View view) {
        // The view-log button's visibility comes from AdBuildConfig.isDebugEnabled rather than
        // from this switch, and is recomputed right after the save.
        saveSetting(5, logToTxtSwitch.isChecked());
        viewLogButton.setVisibility(AdBuildConfig.isDebugEnabled(this) ? View.VISIBLE : View.INVISIBLE);
    }

    private void onDebugToggled(View view) {
        saveSetting(1, debugSwitch.isChecked());
        debugStatusText.setText(describeSetting(1));
    }

    private void onReleaseToggled(View view) {
        saveSetting(2, releaseSwitch.isChecked());
        releaseStatusText.setText(describeSetting(2));
    }

    private void onOnlineToggled(View view) {
        saveSetting(3, onlineSwitch.isChecked());
        onlineStatusText.setText(describeSetting(3));
    }

    private void onTimeIntervalToggled(View view) {
        saveSetting(4, timeIntervalSwitch.isChecked());
        timeIntervalStatusText.setText(describeSetting(4));
    }

    /**
     * Empty strings read back as off in readSettingEnabled and as unchanged in describeSetting, so
     * every status text falls back to the AdBuildConfig value from code.
     */
    private void onClearClicked(View view) {
        // 点击清空，重置所有设置
        PrefsHelper.putString(this, "test_debug_key", "");
        PrefsHelper.putString(this, "test_release_key", "");
        PrefsHelper.putString(this, "test_online_key", "");
        PrefsHelper.putString(this, "test_adConfig_update_time_interval_key", "");
        PrefsHelper.putString(this, "test_ad_log_to_txt_key", "");

        // Redraws from the now empty preferences so every switch turns off and every text reverts
        // at once.
        refreshViews();
    }

    private void onViewLogClicked(View view) {
        // 点击查看 log
        Intent intent = new Intent(this, AdLogActivity.class);
        startActivity(intent);
    }

    /**
     * 刷新所有状态
     */
    private void refreshViews() {
        // 刷新视图状态
        debugStatusText.setText(describeSetting(1));
        releaseStatusText.setText(describeSetting(2));
        onlineStatusText.setText(describeSetting(3));
        timeIntervalStatusText.setText(describeSetting(4));

        // Switches show only the stored override: with no override the debug switch is off even
        // when AdBuildConfig.isDebug is true, while its status text shows the code value.
        debugSwitch.setChecked(readSettingEnabled(1));
        releaseSwitch.setChecked(readSettingEnabled(2));
        onlineSwitch.setChecked(readSettingEnabled(3));
        timeIntervalSwitch.setChecked(readSettingEnabled(4));
        logToTxtSwitch.setChecked(readSettingEnabled(5));
        viewLogButton.setVisibility(AdBuildConfig.isDebugEnabled(this) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Maps a setting index to its key. Cases 1 to 3 store "1" or "0", so switching off is an
     * explicit false override, while cases 4 and 5 store "1" or "", so switching off removes the
     * override. Example: turning debug off stores "0" and the status reads isDebug false, but
     * turning time interval off stores "" and the status returns to the code value. Other indexes
     * write nothing.
     */
    private void saveSetting(int nameIndex, boolean enabled) {
        switch (nameIndex) {
            case 1: {   // debug
                PrefsHelper.putString(this,
                        "test_debug_key",
                        enabled ? "1" : "0");
                break;
            }
            case 2: { // release
                PrefsHelper.putString(this,
                        "test_release_key",
                        enabled ? "1" : "0");
                break;
            }
            case 3: {   // online
                PrefsHelper.putString(this,
                        "test_online_key",
                        enabled ? "1" : "0");
                break;
            }
            case 4: {   // time_interval
                PrefsHelper.putString(this,
                        "test_adConfig_update_time_interval_key",
                        enabled ? "1" : "");
                break;
            }
            case 5: {   // log_txt
                PrefsHelper.putString(this,
                        "test_ad_log_to_txt_key",
                        enabled ? "1" : "");
                break;
            }
            default:
                // nop
        }
    }

    /**
     * Only the exact value "1" counts as enabled; empty, "0", any other stored value and an
     * unknown index all give false.
     */
    private boolean readSettingEnabled(int nameIndex) {
        boolean enabled = false;
        switch (nameIndex) {
            case 1: {    // debug
                String settingValue = PrefsHelper.getString(this, "test_debug_key", "");
                enabled = !TextUtils.isEmpty(settingValue) && TextUtils.equals("1", settingValue);
                break;
            }
            case 2: {   // release
                String settingValue = PrefsHelper.getString(this, "test_release_key", "");
                enabled = !TextUtils.isEmpty(settingValue) && TextUtils.equals("1", settingValue);
                break;
            }
            case 3: {   // online
                String settingValue = PrefsHelper.getString(this, "test_online_key", "");
                enabled = !TextUtils.isEmpty(settingValue) && TextUtils.equals("1", settingValue);
                break;
            }
            case 4: {   // time_interval
                String settingValue = PrefsHelper.getString(this, "test_adConfig_update_time_interval_key", "");
                enabled = !TextUtils.isEmpty(settingValue) && TextUtils.equals("1", settingValue);
                break;
            }
            case 5: {   // log_txt
                String settingValue = PrefsHelper.getString(this, "test_ad_log_to_txt_key", "");
                enabled = !TextUtils.isEmpty(settingValue) && TextUtils.equals("1", settingValue);
                break;
            }
            default:
                // nop
        }
        return enabled;
    }

    // 根据设置项和选择状态描述需要显示的文字
    private String describeSetting(int nameIndex) {
        // Status text for indexes 1 to 4: an empty value shows the AdBuildConfig value from code,
        // "1" shows true and anything else false. Index 5 and any other index keep this default
        // not-set text.
        String description = "当前未设置";
        switch (nameIndex) {
            case 1: {    // debug
                String valueInPrefs = PrefsHelper.getString(this, "test_debug_key", "");
                description = TextUtils.isEmpty(valueInPrefs) ?
                        "当前未更改，代码中 isDebug：" + AdBuildConfig.isDebug
                        : (TextUtils.equals("1", valueInPrefs) ?
                        "更改后 isDebug：true" : "更改后 isDebug：false");
                break;
            }
            case 2: { // release
                String valueInPrefs = PrefsHelper.getString(this, "test_release_key", "");
                description = TextUtils.isEmpty(valueInPrefs) ?
                        "当前未更改，代码中 isRelease：" + AdBuildConfig.isRelease
                        : (TextUtils.equals("1", valueInPrefs) ?
                        "更改后 isRelease：true" : "更改后 isRelease：false");
                break;
            }
            case 3: {   // online
                String valueInPrefs = PrefsHelper.getString(this, "test_online_key", "");
                description = TextUtils.isEmpty(valueInPrefs) ?
                        "当前未更改，代码中 isOnline：" + AdBuildConfig.isOnline
                        : (TextUtils.equals("1", valueInPrefs) ?
                        "更改后 isOnline：true" : "更改后 isOnline：false");
                break;
            }
            case 4: {   // time_interval
                String valueInPrefs = PrefsHelper.getString(this, "test_adConfig_update_time_interval_key", "");
                // For the time interval any non-empty stored value is shown as a 1-minute
                // interval, whatever the stored text is.
                description = TextUtils.isEmpty(valueInPrefs) ?
                        "当前未更改，代码中 timeInterval：" + AdBuildConfig.timeInterval + "分钟"
                        : ("更改后 timeInterval：1分钟");
                break;
            }
            default:
                // nop
        }
        return description;
    }
}
