/*
 * Carries an int count under one key; the setter returns the same object, so calls chain.
 */
package app.analytics;

import android.os.Bundle;

public class GrtLtv050Pic5Day7Event extends AnalyticsEvent {

    public GrtLtv050Pic5Day7Event() {
        super("grt_ltv050_pic5_7d", new Bundle());
    }


    public GrtLtv050Pic5Day7Event setCount(int count) {
        params.putInt("count", count);
        return this;
    }
}
