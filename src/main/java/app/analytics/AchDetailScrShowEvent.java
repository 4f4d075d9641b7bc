/*
 * Builds the "ach_detail_scr_show" event with the same string keys as "ach_badge_show": id,
 * detail, source, status and type. Each setter writes into the Bundle created by the constructor
 * and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class AchDetailScrShowEvent extends AnalyticsEvent {
    public AchDetailScrShowEvent() {
        super("ach_detail_scr_show", new Bundle());
    }

    
    /**
     * The id goes under "ach_id_0"; no other index is written here.
     */
    public AchDetailScrShowEvent setAchId0(String achId) {
        params.putString("ach_id_0", achId);
        return this;
    }
    public AchDetailScrShowEvent setDetail(String detail) {
        params.putString("detail", detail);
        return this;
    }
    public AchDetailScrShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public AchDetailScrShowEvent setStatus(String status) {
        params.putString("status", status);
        return this;
    }
    public AchDetailScrShowEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
