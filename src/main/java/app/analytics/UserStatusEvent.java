/*
 * Builds the "user_status" event from seventeen chainable setters, each writing one key of the
 * params Bundle. total_scene_count is an int, font_scale is a double, and the other fifteen
 * values, including on/off settings such as vibration and bgm_state, are strings. A repeated
 * setter call overwrites its key, and keys left unset are absent from the sent Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class UserStatusEvent extends AnalyticsEvent {
    public UserStatusEvent() {
        super("user_status", new Bundle());
    }

    public UserStatusEvent setShadowHintColor(String shadowHintColorValue) {
        this.params.putString("shadow_hint_color", shadowHintColorValue);
        return this;
    }

    /**
     * sim_country and geo_country are separate keys, so a caller that sets only one leaves the
     * other missing.
     */
    public UserStatusEvent setSimCountry(String simCountryValue) {
        this.params.putString("sim_country", simCountryValue);
        return this;
    }

    public UserStatusEvent setSoundEffect(String soundEffectValue) {
        this.params.putString("sound_effect", soundEffectValue);
        return this;
    }

    public UserStatusEvent setTabletState(String tabletStateValue) {
        this.params.putString("tablet_state", tabletStateValue);
        return this;
    }

    /**
     * Stored as an int, while current_scene_id is a string, so the count and the id need different
     * getters.
     */
    public UserStatusEvent setTotalSceneCount(int totalSceneCountValue) {
        this.params.putInt("total_scene_count", totalSceneCountValue);
        return this;
    }

    public UserStatusEvent setVibration(String vibrationValue) {
        this.params.putString("vibration", vibrationValue);
        return this;
    }

    public UserStatusEvent setAutoSwitchColor(String autoSwitchColorValue) {
        this.params.putString("auto_switch_color", autoSwitchColorValue);
        return this;
    }

    public UserStatusEvent setBgmState(String bgmStateValue) {
        this.params.putString("bgm_state", bgmStateValue);
        return this;
    }

    public UserStatusEvent setColorEffect(String colorEffectValue) {
        this.params.putString("color_effect", colorEffectValue);
        return this;
    }

    public UserStatusEvent setCurrentSceneId(String currentSceneIdValue) {
        this.params.putString("current_scene_id", currentSceneIdValue);
        return this;
    }

    /**
     * Stored with putDouble, for example 1.15, not rounded to an int or converted to a string.
     */
    public UserStatusEvent setFontScale(double fontScaleValue) {
        this.params.putDouble("font_scale", fontScaleValue);
        return this;
    }

    public UserStatusEvent setGeoCountry(String geoCountryValue) {
        this.params.putString("geo_country", geoCountryValue);
        return this;
    }

    public UserStatusEvent setHiddenCompleted(String hiddenCompletedValue) {
        this.params.putString("hidden_completed", hiddenCompletedValue);
        return this;
    }

    public UserStatusEvent setHiddenPattleProgress(String hiddenPattleProgressValue) {
        this.params.putString("hidden_pattle_progress", hiddenPattleProgressValue);
        return this;
    }

    public UserStatusEvent setLoginPlatform(String loginPlatformValue) {
        this.params.putString("login_platform", loginPlatformValue);
        return this;
    }

    /**
     * Independent of login_platform. Both must be set for the pair to appear together in the
     * event.
     */
    public UserStatusEvent setLoginUserId(String loginUserIdValue) {
        this.params.putString("login_user_id", loginUserIdValue);
        return this;
    }

    public UserStatusEvent setLongPress(String longPressValue) {
        this.params.putString("long_press", longPressValue);
        return this;
    }
}
