/*
 * One int count parameter, stored by putInt under a fixed key; setCount returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic80Day90EveryEvent extends AnalyticsEvent {

    public GrtPic80Day90EveryEvent() {
        super("grt_pic80d90_every", new Bundle());
    }


    public GrtPic80Day90EveryEvent setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
