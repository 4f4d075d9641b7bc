/*
 * Only an int count is attached; a second setCount call replaces the first, since Bundle keys are
 * unique.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv040Pic2Day7Event extends AnalyticsEvent {

    public GrtLtv040Pic2Day7Event() {
        super("grt_ltv040_pic2_7d", new Bundle());
    }


    public GrtLtv040Pic2Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
