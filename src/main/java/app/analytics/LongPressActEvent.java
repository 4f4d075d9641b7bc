/*
 * Mixes two int parameters, color_block_n and color_n, with two string ones, type and setting.
 * Ints go in through putInt and strings through putString, so each must be read back with the
 * matching getter, and every setter returns this.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 长按操作
 */
public class LongPressActEvent extends AnalyticsEvent {

    public LongPressActEvent() {
        super("long_press_act", new Bundle());
    }

    public LongPressActEvent setColorBlockN(int colorBlockN) {
        params.putInt("color_block_n", colorBlockN);
        return this;
    }

    public LongPressActEvent setColorN(int colorN) {
        params.putInt("color_n", colorN);
        return this;
    }

    public LongPressActEvent setType(String type) {
        params.putString("type", type);
        return this;
    }

    public LongPressActEvent setSetting(String setting) {
        params.putString("setting", setting);
        return this;
    }
}
