/*
 * Builds the "grt_pic10d7" event with one int count parameter, set through a setter that returns
 * this.
 */
package app.analytics;

import android.os.Bundle;

public class GrtPic10Day7Event extends AnalyticsEvent {
    public GrtPic10Day7Event() {
        super("grt_pic10d7", new Bundle());
    }

    public GrtPic10Day7Event setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

}
