/*
 * Builds the login dialog's show event from five string parameters. Each setter writes one key of
 * the inherited params Bundle and returns this, so the setters chain in any order.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 登录弹窗展示
 */
public class LoginDlgShowEvent extends AnalyticsEvent {

    public LoginDlgShowEvent() {
        super("login_dlg_show", new Bundle());
    }


    public LoginDlgShowEvent setDlgName(String dlgName) {
        params.putString("dlg_name", dlgName);
        return this;
    }

    public LoginDlgShowEvent setTiming(String timing) {
        params.putString("timing", timing);
        return this;
    }

    public LoginDlgShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public LoginDlgShowEvent setId(String id) {
        params.putString("id", id);
        return this;
    }

    /**
     * Left unset, this key is missing from the Bundle rather than empty.
     */
    public LoginDlgShowEvent setLastLoginPlatform(String lastLoginPlatform) {
        params.putString("last_login_platform", lastLoginPlatform);
        return this;
    }
}
