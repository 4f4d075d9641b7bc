/*
 * Builds the "ach_btn_click" event, which carries the same string keys as "ach_badge_show" plus
 * "btn_name". Its setters fill the Bundle made in the constructor and return this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class AchBtnClickEvent extends AnalyticsEvent {
    public AchBtnClickEvent() {
        super("ach_btn_click", new Bundle());
    }

    
    public AchBtnClickEvent setAchId0(String achId) {
        params.putString("ach_id_0", achId);
        return this;
    }
    /**
     * A null name is stored as a null string under "btn_name"; the key is not left out.
     */
    public AchBtnClickEvent setBtnName(String btnName) {
        params.putString("btn_name", btnName);
        return this;
    }
    public AchBtnClickEvent setDetail(String detail) {
        params.putString("detail", detail);
        return this;
    }
    public AchBtnClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public AchBtnClickEvent setStatus(String status) {
        params.putString("status", status);
        return this;
    }
    public AchBtnClickEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
