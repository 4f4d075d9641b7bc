/*
 * Builds the "grt_pic30d7" event; its single setter puts an int "count" and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic30D7Event extends AnalyticsEvent {
    public GrtPic30D7Event() {
        super("grt_pic30d7", new Bundle());
    }

    
    public GrtPic30D7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
