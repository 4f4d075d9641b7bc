/*
 * Builds the "pic_color_info" event with ten parameters of mixed types. auto_select_cnt,
 * long_press_cnt and manual_select_cnt are strings, while cost_hint, cost_time and relax_cnt use
 * putInt. Each setter writes one key and returns this.
 */
package app.analytics;

import android.os.Bundle;

public class PicColorInfoEvent extends AnalyticsEvent {
    public PicColorInfoEvent() {
        super("pic_color_info", new Bundle());
    }

    /**
     * Because this is stored as a String, a reader calling Bundle.getInt on auto_select_cnt gets
     * its default instead of the value.
     */
    public PicColorInfoEvent setAutoSelectCnt(String _value) {
        params.putString("auto_select_cnt", _value);
        return this;
    }

    public PicColorInfoEvent setColorId(String _value) {
        params.putString("color_id", _value);
        return this;
    }

    public PicColorInfoEvent setCostHint(int _value) {
        params.putInt("cost_hint", _value);
        return this;
    }

    public PicColorInfoEvent setCostTime(int _value) {
        params.putInt("cost_time", _value);
        return this;
    }

    /**
     * hard_moment_10 and hard_moment_15 are separate string keys, and setting one leaves the other
     * absent.
     */
    public PicColorInfoEvent setHardMoment10(String _value) {
        params.putString("hard_moment_10", _value);
        return this;
    }

    public PicColorInfoEvent setHardMoment15(String _value) {
        params.putString("hard_moment_15", _value);
        return this;
    }

    public PicColorInfoEvent setLongPressCnt(String _value) {
        params.putString("long_press_cnt", _value);
        return this;
    }

    public PicColorInfoEvent setManualSelectCnt(String _value) {
        params.putString("manual_select_cnt", _value);
        return this;
    }

    public PicColorInfoEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    /**
     * relax_cnt is an int, unlike the other *_cnt keys in this class, which are strings.
     */
    public PicColorInfoEvent setRelaxCnt(int _value) {
        params.putInt("relax_cnt", _value);
        return this;
    }

}
