/*
 * Records a lotus gain with a string source and three int counts. Each setter writes its own key
 * and returns this. The counts are stored exactly as given, and no relation between count,
 * current_count and target_count is enforced.
 */
package app.analytics;

import android.os.Bundle;

/**
 * lotus获得
 */
public class LotusGetEvent extends AnalyticsEvent {

    public LotusGetEvent() {
        super("lotus_get", new Bundle());
    }


    public LotusGetEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public LotusGetEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }

    public LotusGetEvent setCurrentCount(int currentCount) {
        params.putInt("current_count", currentCount);
        return this;
    }

    public LotusGetEvent setTargetCount(int targetCount) {
        params.putInt("target_count", targetCount);
        return this;
    }
}
