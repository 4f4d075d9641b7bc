/*
 * Builds the "login_dlg_btn_click" event with four chainable string setters for the button name,
 * dialog name, last login platform and source. Each writes one fixed key into the Bundle made by
 * the constructor and returns the same object.
 */
package app.analytics;

import android.os.Bundle;

public class LoginDlgBtnClickEvent extends AnalyticsEvent {
    public LoginDlgBtnClickEvent() {
        super("login_dlg_btn_click", new Bundle());
    }

    
    public LoginDlgBtnClickEvent setBtnName(String btnName) {
        params.putString("btn_name", btnName);
        return this;
    }
    public LoginDlgBtnClickEvent setDlgName(String dlgName) {
        params.putString("dlg_name", dlgName);
        return this;
    }
    /**
     * Stored under "last_login_platform", separate from any platform key used by other events.
     */
    public LoginDlgBtnClickEvent setLastLoginPlatform(String lastLoginPlatform) {
        params.putString("last_login_platform", lastLoginPlatform);
        return this;
    }
    public LoginDlgBtnClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
