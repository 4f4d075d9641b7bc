package app.dialog

/**
 * Ranks dialog events; a larger value is shown sooner, so None comes last.
 */
enum class DialogLevel(val value: Int) {
    High(3),
    Medium(2),
    Low(1),
    None(-1),
    ;
}
