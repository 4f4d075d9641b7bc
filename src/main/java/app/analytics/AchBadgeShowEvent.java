/*
 * Builds the "ach_badge_show" event on an empty Bundle. Each setter stores one string under a
 * fixed key and returns this, so the calls can be chained before send().
 */
package app.analytics;

import android.os.Bundle;

public class AchBadgeShowEvent extends AnalyticsEvent {
    public AchBadgeShowEvent() {
        super("ach_badge_show", new Bundle());
    }

    
    /**
     * Calling a setter again for the same key replaces the earlier value in the Bundle.
     */
    public AchBadgeShowEvent setAchId0(String achId) {
        params.putString("ach_id_0", achId);
        return this;
    }
    public AchBadgeShowEvent setDetail(String detail) {
        params.putString("detail", detail);
        return this;
    }
    public AchBadgeShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public AchBadgeShowEvent setStatus(String status) {
        params.putString("status", status);
        return this;
    }
    public AchBadgeShowEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
