/*
 * Builds the "ach_card_click" event on a fresh Bundle. Its two chainable setters store the id
 * under "ach_id_0" and the status under "ach_status".
 */
package app.analytics;

import android.os.Bundle;

public class AchCardClickEvent extends AnalyticsEvent {
    public AchCardClickEvent() {
        super("ach_card_click", new Bundle());
    }

    
    public AchCardClickEvent setAchId0(String achId) {
        params.putString("ach_id_0", achId);
        return this;
    }
    public AchCardClickEvent setAchStatus(String achStatus) {
        params.putString("ach_status", achStatus);
        return this;
    }
}
