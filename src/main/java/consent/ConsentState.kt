package consent

/** Whether the user's consent lets libraries collect data; RootApplication switches it off at attach. */
object ConsentState {
    @JvmStatic
    var enabled = true
}
