/*
 * The only parameter is an int count; calling setCount again overwrites the earlier value.
 */
package app.analytics;

import android.os.Bundle;

public class GrtInter5Day7Event extends AnalyticsEvent {

    public GrtInter5Day7Event() {
        super("grt_inter5_d7", new Bundle());
    }


    public GrtInter5Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
