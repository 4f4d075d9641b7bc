/*
 * Collects string parameters for one detail-show event; every setter stores one value under its
 * own fixed key and returns this, so calls chain in any order.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 成就详情展示
 */
public class AchDetailShowEvent extends AnalyticsEvent {

    public AchDetailShowEvent() {
        super("ach_detail_show", new Bundle());
    }


    public AchDetailShowEvent setAchAchieveCnt(String achAchieveCnt) {
        params.putString("ach_achieve_cnt", achAchieveCnt);
        return this;
    }

    /**
     * Each id setter uses its own key, so both ids can be set on one event.
     */
    public AchDetailShowEvent setAchId0(String achId0) {
        params.putString("ach_id_0", achId0);
        return this;
    }

    public AchDetailShowEvent setAchId1(String achId1) {
        params.putString("ach_id_1", achId1);
        return this;
    }
}
