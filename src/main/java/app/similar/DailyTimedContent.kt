/*
 * Pairs a daily content with its parsed timestamp for time sorting.
 */
package app.similar

import com.minovex.bussiness.daily.entity.DailyContent

class DailyTimedContent(
  val dailyContent: DailyContent,
  val timeStamp: Long,
  private val id: String
)
