/*
 * Formats a millisecond time as a date string; the pattern and locale depend on the
 * pbn_language_flag string resource. "en" selects an abbreviated-month pattern in the US locale,
 * and any other flag a numeric year/month/day pattern in the default locale.
 */
package achievement3

import android.content.Context
import happy.paint.coloring.color.number.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateUtils {

    companion object {

        fun formatDate(context: Context, time: Long): String? {
            val flag = context.getString(R.string.pbn_language_flag)
            val pattern = if (flag == "en") "MMM. d, yyyy" else "yyyy/MM/dd"
            val locate = if (flag == "en") Locale.US else {
                Locale.getDefault()
            }
            val sdf = SimpleDateFormat(pattern, locate)
            // A time of 0 means now, and a formatting exception yields an empty string rather than
            // null.
            val date = Date(if (time == 0L) System.currentTimeMillis() else time)
            val result = try {
                sdf.format(date)
            } catch (e: Exception) {
                ""
            }
            return result
        }
    }
}
