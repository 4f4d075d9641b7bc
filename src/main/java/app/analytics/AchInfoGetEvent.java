/*
 * Fills the parameters of a get event with chained string setters. Each returns this, and a setter
 * left uncalled leaves its key absent from the Bundle.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 成就获得
 */
public class AchInfoGetEvent extends AnalyticsEvent {

    public AchInfoGetEvent() {
        super("ach_info_get", new Bundle());
    }


    public AchInfoGetEvent setType(String type) {
        params.putString("type", type);
        return this;
    }

    public AchInfoGetEvent setAchId0(String achId0) {
        params.putString("ach_id_0", achId0);
        return this;
    }

    public AchInfoGetEvent setDetail(String detail) {
        params.putString("detail", detail);
        return this;
    }
}
