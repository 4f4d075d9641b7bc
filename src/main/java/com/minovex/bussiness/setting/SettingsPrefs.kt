/*
 * Reads and writes user settings as named SharedPrefs entries. Each property goes straight to
 * storage on every get and set, with no caching. Defaults apply only while a key has never been
 * written: most switches default to on, while auto color switching and hidden settings default to
 * off.
 */
package com.minovex.bussiness.setting

import app.abtest2.AbTestHelper
import app.bgm.BgmPlayer
import com.minovex.base.baseutils.SharedPrefs

object SettingsPrefs {
    fun setUuid(uuid: String) {
    }

    val uuid: String?
        get() = null

    /**
     * Computed once on first use from the A/B test keys, then reused as the default for the
     * long-press setting while it has never been stored.
     */
    private val isLongPressDefault by lazy {
        return@lazy AbTestHelper.hasKey("longpress_switch")
    }

    var isLongPressSelectedColor: Boolean
        get() = SharedPrefs.getBoolean("settingLongPressSelectedColor", isLongPressDefault)
        set(value) = SharedPrefs.putBoolean("settingLongPressSelectedColor", value)

    var isSettingsHidden: Boolean
        get() = SharedPrefs.getBoolean("settings_hidden", false)
        set(isHide) {
            SharedPrefs.putBoolean("settings_hidden", isHide)
            SharedPrefs.putLong("settings_hidden_update", System.currentTimeMillis())
        }
    val settingsHiddenUpdateTime: Long
        get() = SharedPrefs.getLong("settings_hidden_update", 0)

    /**
     * Marks the change as user-made on the player before storing the flag. Writing isBgmSoundsOn
     * directly skips that mark.
     */
    fun enableBgmSounds(enable: Boolean) {
        BgmPlayer.markUserChangeState()
        isBgmSoundsOn = enable
    }

    var isBgmSoundsOn: Boolean
        get() = SharedPrefs.getBoolean("settings_bgm_sounds", true)
        set(enable) = SharedPrefs.putBoolean("settings_bgm_sounds", enable)

    var isSoundsOn: Boolean
        get() = SharedPrefs.getBoolean("settings_sounds", true)
        set(enable) = SharedPrefs.putBoolean("settings_sounds", enable)

    var isVibrateOn: Boolean
        get() = SharedPrefs.getBoolean("settings_vibrate", true)
        set(enable) = SharedPrefs.putBoolean("settings_vibrate", enable)

    var isPanelProgressOn: Boolean
        get() = SharedPrefs.getBoolean("settings_panel_progress", true)
        set(isOn) = SharedPrefs.putBoolean("settings_panel_progress", isOn)

    var isAutoSwitchColor: Boolean
        get() = SharedPrefs.getBoolean("settings_auto_switch_color", false)
        set(isOn) = SharedPrefs.putBoolean("settings_auto_switch_color", isOn)

    var isRippleOn: Boolean
        get() = SharedPrefs.getBoolean("k_s_ripple", true)
        set(isOn) = SharedPrefs.putBoolean("k_s_ripple", isOn)

    var isDebugOnline: Boolean
        get() = SharedPrefs.getBoolean("debug_online", true)
        set(isOnline) = SharedPrefs.putBoolean("debug_online", isOnline)

    val isMusicOn: Boolean
        get() = SharedPrefs.getBoolean("music_status", true)
}
