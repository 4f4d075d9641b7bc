/*
 * Holds the view ids of the ad SDK's debug and log screens as named constants, each taken from the
 * app's generated R.id class. The layouts these views live in are named in LayoutIds.
 */
package com.minovex.adsdk;

import happy.paint.coloring.color.number.R;

/**
 * View ids of the ad SDK's debug screens.
 */
public final class ResIds {
    public static final int backButton = R.id.ad_debug_back;
    public static final int debugStatusText = R.id.ad_debug_status;
    public static final int releaseStatusText = R.id.ad_release_status;
    public static final int onlineStatusText = R.id.ad_online_status;
    public static final int timeIntervalStatusText = R.id.ad_time_interval_status;
    public static final int logToTxtSwitch = R.id.ad_log_to_txt_switch;
    public static final int debugSwitch = R.id.ad_debug_switch;
    public static final int releaseSwitch = R.id.ad_release_switch;
    public static final int onlineSwitch = R.id.ad_online_switch;
    public static final int timeIntervalSwitch = R.id.ad_time_interval_switch;
    public static final int clearButton = R.id.ad_debug_clear;
    public static final int viewLogButton = R.id.ad_debug_view_log;
    public static final int logStatusText = R.id.ad_log_status;
    public static final int logContentText = R.id.ad_log_content;
    public static final int exportButton = R.id.ad_log_export;
}
