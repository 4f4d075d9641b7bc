/*
 * Builds the "grt_pic10d7_or_pd8d14" event, whose one parameter, count, is written with putInt.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic10d7OrPd8d14Event extends AnalyticsEvent {
    public GrtPic10d7OrPd8d14Event() {
        super("grt_pic10d7_or_pd8d14", new Bundle());
    }

    public GrtPic10d7OrPd8d14Event setCount(int countValue) {
        this.params.putInt("count", countValue);
        return this;
    }
}
