package logging

import app.log.LogFileManager

/**
 * Every level method writes only to the "ZC" logger. The per-area loggers below are still created,
 * each with its own name, when this object first initializes.
 */
object AppLogger {

    private val zcLogger = LogFileManager.factory.create("ZC")

    private val loginLogger = LogFileManager.factory.create("Login")
    private val libraryLogger = LogFileManager.factory.create("Library")
    private val dailyLogger = LogFileManager.factory.create("Daily")
    private val coloringLogger = LogFileManager.factory.create("Coloring")
    private val myWorkLogger = LogFileManager.factory.create("MyWork")
    private val settingLogger = LogFileManager.factory.create("Setting")
    private val achievementLogger = LogFileManager.factory.create("Achievement")
    private val syncLogger = LogFileManager.factory.create("Sync")
    private val eventLogger = LogFileManager.factory.create("Event")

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
