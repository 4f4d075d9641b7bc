/*
 * Static facade whose four level methods each pass the message and its format parameters unchanged
 * to the matching LogConstants method.
 */
package app.logging;

public class Logger2 {

    public static void verbose(String msg, Object... params) {
        LogConstants.verbose(msg, params);
    }

    public static void debug(String msg, Object... params) {
        LogConstants.debug(msg, params);
    }

    public static void info(String msg, Object... params) {
        LogConstants.info(msg, params);
    }

    public static void error(String msg, Object... params) {
        LogConstants.error(msg, params);
    }
}
