/*
 * Builds the "pic_hit_hit" event. last_pic_id and source are strings, while pic_show_num,
 * show_count and show_count_today are ints, all chained onto one instance.
 */
package app.analytics;

import android.os.Bundle;

public class PicHitHitEvent extends AnalyticsEvent {
    public PicHitHitEvent() {
        super("pic_hit_hit", new Bundle());
    }

    public PicHitHitEvent setLastPicId(String last_pic_idValue) {
        this.params.putString("last_pic_id", last_pic_idValue);
        return this;
    }

    public PicHitHitEvent setPicShowNum(int pic_show_numValue) {
        this.params.putInt("pic_show_num", pic_show_numValue);
        return this;
    }

    /**
     * show_count and show_count_today use the same int keys as PicHitShowEvent. Setting one here
     * does not set the other.
     */
    public PicHitHitEvent setShowCount(int show_countValue) {
        this.params.putInt("show_count", show_countValue);
        return this;
    }

    public PicHitHitEvent setShowCountToday(int show_count_todayValue) {
        this.params.putInt("show_count_today", show_count_todayValue);
        return this;
    }

    public PicHitHitEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }
}
