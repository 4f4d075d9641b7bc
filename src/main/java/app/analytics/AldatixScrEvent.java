/*
 * Builds the "aldatix_scr" event. The constructor starts an empty Bundle, and each chained setter
 * adds one string parameter under a fixed key before the caller sends the finished instance
 * through AnalyticsEvent.
 */
package app.analytics;

import android.os.Bundle;

public class AldatixScrEvent extends AnalyticsEvent {
    public AldatixScrEvent() {
        super("aldatix_scr", new Bundle());
    }

    public AldatixScrEvent setCardId(String card_idValue) {
        this.params.putString("card_id", card_idValue);
        return this;
    }

    /**
     * Stored as a string rather than a boolean, so a reader must use getString. Calling the setter
     * again replaces the earlier value under the same key.
     */
    public AldatixScrEvent setIsFinished(String is_finishedValue) {
        this.params.putString("is_finished", is_finishedValue);
        return this;
    }

    public AldatixScrEvent setPicFinish(String pic_finishValue) {
        this.params.putString("pic_finish", pic_finishValue);
        return this;
    }

    /**
     * pic_finish and pic_total are both strings. For example, setPicFinish("3").setPicTotal("10")
     * leaves two independent entries, and nothing checks one value against the other.
     */
    public AldatixScrEvent setPicTotal(String pic_totalValue) {
        this.params.putString("pic_total", pic_totalValue);
        return this;
    }

    public AldatixScrEvent setPlayTime(String play_timeValue) {
        this.params.putString("play_time", play_timeValue);
        return this;
    }

    public AldatixScrEvent setProcessCnt(String process_cntValue) {
        this.params.putString("process_cnt", process_cntValue);
        return this;
    }

    public AldatixScrEvent setScrName(String scr_nameValue) {
        this.params.putString("scr_name", scr_nameValue);
        return this;
    }

    public AldatixScrEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }
}
