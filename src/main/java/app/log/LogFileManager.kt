package app.log

/**
 * A module's logger: each call queues one line. factory is the one logger thread that makes the
 * module loggers, starts writing the files and zips them.
 */
interface LogFileManager {
    fun w(tag: String?, vararg msg: Any?)
    fun d(tag: String?, vararg msg: Any?)
    fun e(tag: String?, vararg msg: Any?)
    fun i(tag: String?, vararg msg: Any?)

    companion object {
        val factory: GlcLogger.LogThread get() = GlcLogger.LogThread
    }
}
