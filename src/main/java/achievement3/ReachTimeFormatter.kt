package achievement3

import android.content.Context
import java.text.DateFormat

/**
 * The date a badge was reached, in the medium date style of the app's current locale.
 */
object ReachTimeFormatter {
    fun format(context: Context, timeMillis: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, context.resources.configuration.locales[0])
            .format(timeMillis)
}
