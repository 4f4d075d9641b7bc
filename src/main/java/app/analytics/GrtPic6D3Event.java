/*
 * Builds the "grt_pic6d3" event; its single setter puts an int "count" and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic6D3Event extends AnalyticsEvent {
    public GrtPic6D3Event() {
        super("grt_pic6d3", new Bundle());
    }

    
    public GrtPic6D3Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
