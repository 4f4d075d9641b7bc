/*
 * Builds the "pic_end" event with ten parameters: cost_hint, cost_time and count are ints, and the
 * rest are strings. Its picture fields use the same keys as PicClickEvent and add cost_hint and
 * cost_time, which PicColorInfoEvent also carries.
 */
package app.analytics;

import android.os.Bundle;

public class PicEndEvent extends AnalyticsEvent {
    public PicEndEvent() {
        super("pic_end", new Bundle());
    }

    public PicEndEvent setCategory(String _value) {
        params.putString("category", _value);
        return this;
    }

    /**
     * cost_hint is stored with putInt, as in PicColorInfoEvent, so both events read back the key
     * with getInt.
     */
    public PicEndEvent setCostHint(int _value) {
        params.putInt("cost_hint", _value);
        return this;
    }

    /**
     * cost_time uses putInt, the same type ZenneLioEvent and PicColorInfoEvent use for this
     * key.
     */
    public PicEndEvent setCostTime(int _value) {
        params.putInt("cost_time", _value);
        return this;
    }

    /**
     * count is an int here, as in PicClickEvent, so one reader can use getInt for the key on both
     * events.
     */
    public PicEndEvent setCount(int _value) {
        params.putInt("count", _value);
        return this;
    }

    public PicEndEvent setDispatchType(String _value) {
        params.putString("dispatch_type", _value);
        return this;
    }

    public PicEndEvent setFirstAct(String _value) {
        params.putString("first_act", _value);
        return this;
    }

    public PicEndEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    /**
     * rank is a String here, matching setRank in PicClickEvent.
     */
    public PicEndEvent setRank(String _value) {
        params.putString("rank", _value);
        return this;
    }

    public PicEndEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

    public PicEndEvent setSourcePicId(String _value) {
        params.putString("source_pic_id", _value);
        return this;
    }

}
