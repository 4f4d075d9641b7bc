/*
 * Carries one int count through putInt; setCount returns this, so it chains after construction.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic6Day3UsEvent extends AnalyticsEvent {

    public GrtPic6Day3UsEvent() {
        super("grt_pic6d3_us", new Bundle());
    }


    public GrtPic6Day3UsEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
