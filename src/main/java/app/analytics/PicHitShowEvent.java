/*
 * Builds the "pic_hit_show" event with two int parameters, show_count and show_count_today, under
 * the same keys PicHitHitEvent uses.
 */
package app.analytics;

import android.os.Bundle;

public class PicHitShowEvent extends AnalyticsEvent {
    public PicHitShowEvent() {
        super("pic_hit_show", new Bundle());
    }

    public PicHitShowEvent setShowCount(int show_countValue) {
        this.params.putInt("show_count", show_countValue);
        return this;
    }

    public PicHitShowEvent setShowCountToday(int show_count_todayValue) {
        this.params.putInt("show_count_today", show_count_todayValue);
        return this;
    }
}
