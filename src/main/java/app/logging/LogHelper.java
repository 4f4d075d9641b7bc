package app.logging;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class LogHelper {

    /**
     * Send Block Start or End as the Log
     *
     * @param tag        Log Tag
     * @param BlockStart Block Start or End
     */
    public static void logBlock(final String tag, final boolean BlockStart) {
    }


    /**
     * Turns the Logger2 output on (from the debug screen) and says so.
     */
    public static void open(Activity activity) {
        LogConstants.setLogEnabled(true);
        Toast.makeText(activity, "Logger2 on", Toast.LENGTH_SHORT).show();
    }

    /**
     * @return true if the string is empty, a single newline or tab, or only whitespace
     */
    public static boolean isBlank(final String str) {
        return TextUtils.isEmpty(str) || str.equals("\n") || str.equals("\t") || TextUtils.isEmpty(str.trim());
    }
}
