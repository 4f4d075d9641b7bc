/*
 * Only an integer count is attached; later setCount calls overwrite earlier ones in the Bundle.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPicDay6Day7UsEvent extends AnalyticsEvent {

    public GrtPicDay6Day7UsEvent() {
        super("grt_picday6d7_us", new Bundle());
    }


    public GrtPicDay6Day7UsEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
