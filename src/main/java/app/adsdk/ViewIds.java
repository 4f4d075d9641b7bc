/*
 * Holds int constants for views such as buttons, text views and edit fields for the user id,
 * install time and ecpm values. They are public static final literals, which javac inlines into
 * calling code.
 */
package app.adsdk;

/**
 * View ID 常量。
 */
public final class ViewIds {

    /**
     * Because these values are inlined, code that uses them must be recompiled after any value
     * here changes.
     */
    public static final int btn_change_userId = 0x7f0a01c7;
    public static final int btn_impression_ecpm = 0x7f0a01d2;
    public static final int back_tv = 0x7f0a013b;
    public static final int btn_change_installtime = 0x7f0a01c6;
    public static final int btn_recover_installtime = 0x7f0a01db;
    public static final int btn_facebook_impression_ecpm = 0x7f0a01cf;
    public static final int btn_recover_userId = 0x7f0a01dc;
    public static final int tv_userId = 0x7f0a0a15;
    public static final int btn_fill_ecpm = 0x7f0a01d0;
    public static final int edit_fill_advalue = 0x7f0a0329;
    public static final int edit_userId = 0x7f0a032e;
    public static final int tv_installTime = 0x7f0a09f2;
    public static final int edit_impression_advalue = 0x7f0a032a;
}
