package app.logging;

import android.text.TextUtils;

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
     * @return true if the string is empty, a single newline or tab, or only whitespace
     */
    public static boolean isBlank(final String str) {
        return TextUtils.isEmpty(str) || str.equals("\n") || str.equals("\t") || TextUtils.isEmpty(str.trim());
    }
}
