/*
 * Builds the grt_pic20d7 event, which carries a single int count in its params.
 */
package app.analytics;

import android.os.Bundle;

public class Pic20Count7DayEvent extends AnalyticsEvent {
  public Pic20Count7DayEvent() {
    super("grt_pic20d7", new Bundle());
  }

  public Pic20Count7DayEvent setCount(int count) {
    params.putInt("count", count);
    return this;
  }
}
