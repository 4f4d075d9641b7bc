package com.minovex.adsdk;

import happy.paint.coloring.color.number.R;

/**
 * Layouts of the ad SDK's debug screens.
 */
public final class LayoutIds {
    public static final int debugActivity = R.layout.activity_ad_debug;
    public static final int logActivity = R.layout.activity_ad_log;
}
