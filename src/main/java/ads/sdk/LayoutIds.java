/*
 * Layout resource ids: two are read from the generated R class and one is a fixed integer literal.
 */
package ads.sdk;

import happy.paint.coloring.color.number.R;

public final class LayoutIds {
    public static final int activity_grt_debug = 2131558472;
    public static final int ad_max_native_banner_50 = R.layout.ad_max_native_banner_50;
    public static final int ad_max_native_banner_90 = R.layout.ad_max_native_banner_90;
}
