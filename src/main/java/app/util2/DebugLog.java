/*
 * Holds a process-wide debug switch in a volatile flag, so a value set by setEnabled on one thread
 * is seen by log on other threads.
 */
package app.util2;

public class DebugLog {
    private static volatile boolean enabled = false;


    public static void log(String tag, String msg) {
        // While the switch is off, its default, the message is ignored.
        if (enabled) {
            logInChunks(tag, msg);
        }
    }

    // Splits long messages into chunks of at most 4000 characters
    private static void logInChunks(String tag, String msg) {
        int maxLen = 4000;
        // Messages of 4000 characters or fewer skip the loop, and a 9000-character message gives
        // slices at 0, 4000 and 8000.
        if (msg.length() > maxLen) {
            for (int i = 0; i < msg.length(); i += maxLen) {
                msg.substring(i, Math.min(i + maxLen, msg.length()));
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

}
