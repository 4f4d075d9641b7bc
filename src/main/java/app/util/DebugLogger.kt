package app.util

class DebugLogger(

    private val isEnabled: Boolean = false
) {

    fun log(tag: String, tr: Throwable? = null, message: () -> String = { "" }) {
        // The message is only evaluated; nothing is written out.
        message()
    }

    /**
     * The message lambda runs only when enabled.
     */
    fun logIfEnabled(tag: String, tr: Throwable? = null, message: () -> String = { "" }) {
        if (isEnabled) {
            message()
        }
    }
}
