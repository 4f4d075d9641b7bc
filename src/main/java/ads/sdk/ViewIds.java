/*
 * View ids held as fixed integer literals rather than read from the generated R class, so they do
 * not follow changes to the generated resource ids.
 */
package ads.sdk;

public final class ViewIds {
    public static final int back_tv = 2131362107;
    public static final int btn_buy_suc = 2131362245;
    public static final int btn_change_installtime = 2131362246;
    public static final int btn_ecpm_1 = 2131362251;
    public static final int btn_ecpm_2 = 2131362252;
    public static final int btn_recover_installtime = 2131362267;
    public static final int edit_advalue = 2131362600;
    public static final int edit_price = 2131362603;
    public static final int tv_installTime = 2131364338;
}
