/*
 * Lists the action kinds that can be recorded. Each value string is what BehaviorRecorder writes
 * as the first field of a record line, before the timestamp and the optional JSON params.
 */
package app.journey2

enum class BehaviorAction(val value: String) {
    ENTER_COLOR("enter_color"),
    EXIT_COLOR("exit_color"),
    FILL_COLOR("f"),
    AUTO_NUM("a_n"),
    HAND_NUM("h_n"),
    GET_HINT("get_hint"),
    CLK_HINT("clk_hint"),
    USE_HINT("use_hint"),
    GET_BUCKET("get_bucket"),
    CLK_BUCKET("clk_bucket"),
    USE_BUCKET("use_bucket"),
    START_REWARD("start_reward"),
    END_REWARD("end_reward"),
    SHOW_HINT2("show_hint2"),
    CLK_HINT2("clk_hint2"),
    L_P_N("l_p_n"),
    P_S("p_s"),
    RESET_CANVAS("reset_canvas"),
    CANVAS("canvas"),
    ROTATE("rotate")
}
