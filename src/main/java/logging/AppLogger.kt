/*
 * Routes debug, error, info and warn calls, each with a nullable tag and any number of message
 * parts, to the single "ZC" logger from the log file factory, spreading the vararg array back into
 * that logger's own vararg call. Every logger below is created once, when the object is first
 * touched.
 */
package logging

import app.log.LogFileManager

object AppLogger {

    private val zcLogger = LogFileManager.factory.createLogger("ZC")

    private val loginLogger = LogFileManager.factory.createLogger("Login")
    private val libraryLogger = LogFileManager.factory.createLogger("Library")
    private val dailyLogger = LogFileManager.factory.createLogger("Daily")
    private val coloringLogger = LogFileManager.factory.createLogger("Coloring")
    private val myWorkLogger = LogFileManager.factory.createLogger("MyWork")
    private val settingLogger = LogFileManager.factory.createLogger("Setting")
    private val achievementLogger = LogFileManager.factory.createLogger("Achievement")
    private val syncLogger = LogFileManager.factory.createLogger("Sync")
    private val eventLogger = LogFileManager.factory.createLogger("Event")

    @JvmStatic
    fun debug(tag: String?, vararg msg: Any?) {
        zcLogger.d(tag, *msg)
    }

    @JvmStatic
    fun error(tag: String?, vararg msg: Any?) {
        zcLogger.e(tag, *msg)
    }

    @JvmStatic
    fun info(tag: String?, vararg msg: Any?) {
        zcLogger.i(tag, *msg)
    }

    @JvmStatic
    fun warn(tag: String?, vararg msg: Any?) {
        zcLogger.w(tag, *msg)
    }

}
