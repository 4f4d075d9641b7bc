/*
 * Thirteen view ids held as fixed int literals, so code can find views by these constants.
 */
package resources;

public final class ViewIds {
    /**
     * Each value must equal the id in the built resources, or a lookup by it finds no view or the
     * wrong one.
     */
    public static final int abTest = 2131361815;
    public static final int allDebug = 2131362056;
    public static final int btnCancel = 2131362219;
    public static final int btnOk = 2131362231;
    public static final int container = 2131362455;
    public static final int editAFData = 2131362593;
    public static final int editAFDelay = 2131362594;
    public static final int editGroupId = 2131362595;
    public static final int editRealDay = 2131362596;
    public static final int editSplashDelay = 2131362597;
    public static final int editUseDay = 2131362599;
    public static final int openSwitch = 2131363768;
    public static final int tvContent = 2131364268;
}
