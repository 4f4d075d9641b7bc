/*
 * Uses the same two keys as "ach_card_click" but is sent as "ach_card_show". Each setter writes
 * into this event's own Bundle and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class AchCardShowEvent extends AnalyticsEvent {
    public AchCardShowEvent() {
        super("ach_card_show", new Bundle());
    }

    
    public AchCardShowEvent setAchId0(String achId) {
        params.putString("ach_id_0", achId);
        return this;
    }
    public AchCardShowEvent setAchStatus(String achStatus) {
        params.putString("ach_status", achStatus);
        return this;
    }
}
