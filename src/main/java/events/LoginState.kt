package events

/** Whether the user is now logged in or out; carried by [LoginStateEvent]. */
enum class LoginState {
    LOGIN,
    LOGOUT
}
