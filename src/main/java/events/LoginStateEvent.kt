package events

/**
 * EventBus event: the user logged in or out (LoginDialog); the settings screen redraws its account
 * section.
 */
class LoginStateEvent(val state: LoginState)
