/*
 * Maps each tracked UI action to a fixed lowercase string key. Reporting an event is just calling
 * report() on its constant, which hands that key to VibratorManager.requestVibrate.
 */
package beltavo

/**
 * key is private, so callers never read the string themselves; report() is its only use here. Two
 * constants given the same key could not be told apart at requestVibrate, because only the string
 * is passed on.
 */
enum class AnalyticsEvent(private val key: String) {
    NAV_BTN("nav_btn"),
    LIB_BTN_TAB("lib_btn_tab"),
    LIB_DLG_BTN_CATE("lib_dlg_btn_cate"),
    ME_BTN_TAB("me_btn_tab"),
    MAIN_BTN_TAB("main_btn_tab"),

    PIC_CLICK("pic_click"),

    LIB_ALDATIX_CLICK("lib_aldatix_click"),

    PAGE_COLOR_BTN_BACK("page_color_btn_back"),
    PAGE_COLOR_BTN_MUSIC("page_color_btn_music"),
    PAGE_COLOR_BTN_RESTORE("page_color_btn_restore"),
    PAGE_COLOR_BTN_UNDO("page_color_btn_undo"),
    PAGE_COLOR_BTN_HINT("page_color_btn_hint"),
    PAGE_COLOR_BTN_HINT2("page_color_btn_hint2"),
    PAGE_COLOR_FLOAT_HINT("page_color_float_hint"),
    PAGE_COLOR_DLG_HINT_OK("page_color_dlg_hint_ok"),
    PAGE_COLOR_BTN_PALETTE("page_color_btn_palette"),
    PAGE_COLOR_BTN_REGION("page_color_btn_region"),
    DRAW_STUCK_INCENTIVE("draw_stuck_incentive"),
    PAGE_COLOR_BTN_LONGP("page_color_btn_longp"),
    PAGE_COLOR_SUC_PLAN("page_color_suc_plan"),

    PAGE_FINISH_LOAD("page_finish_load"),

    // 跳过按钮
    PAGE_FINISH_SKIP("page_finish_skip"),
    PAGE_FINISH_BTN_MEDIA("page_finish_btn_media"),
    FINISH_CONTINUE("finish_continue"),

    PAGE_SHARE_SW_BTN("page_share_sw_btn"),
    PAGE_SHARE_BTN_MEDIA("page_share_btn_media"),

    PAGE_SHARE_SUC_MEDIA("page_share_suc_media"),
    PAGE_SHARE_BTN_CLOSE("page_share_btn_close"),

    ALERT_PRE_IN_BTN_CLOSE("alert_pre_in_btn_close"),
    ALERT_PRE_IN_BTN_CONTINUE("alert_pre_in_btn_continue"),
    ALERT_PRE_IN_BTN_DEL("alert_pre_in_btn_del"),
    ALERT_PRE_IN_BTN_RETRY("alert_pre_in_btn_retry"),

    ALERT_PRE_FINISH_BTN_CLOSE("alert_pre_finish_btn_close"),
    ALERT_PRE_FINISH_BTN_MEDIA("alert_pre_finish_btn_media"),

    ALERT_PRE_BTN_DEL("alert_pre_btn_del"),
    ALERT_PRE_BTN_RETRY("alert_pre_btn_retry"),

    ALERT_DEL_BTN_YES("alert_del_btn_yes"),
    ALERT_DEL_BTN_NO("alert_del_btn_no"),

    ALERT_RETRY_BTN_YES("alert_retry_btn_yes"),
    ALERT_RETRY_BTN_NO("alert_retry_btn_no"),

    ACH_BANNER_APPEAR("ach_banner_appear"),
    ACH_REWARD_BTN("ach_reward_btn"),
    ACH_REWARD_PIC("ach_reward_pic"),

    SETTING_SW_TOGGLE("setting_sw_toggle"),

    SETTING_ALERT_HINT_BTN("setting_alert_hint_btn"),
    SETTING_ALERT_AD_BTN("setting_alert_ad_btn"),

    DAILY_CALENDAR_DAY("daily_calendar_day"),
    DAILY_CALENDAR_PAD_TODAY("daily_calendar_pad_today");

    /**
     * Only the key string leaves the enum; the constant's name and ordinal are not sent. Renaming
     * a constant therefore keeps its reported value, while editing its string changes what is
     * reported.
     */
    fun report() {
        VibratorManager.requestVibrate(key)
    }
}
