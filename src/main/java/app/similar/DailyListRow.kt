/*
 * Row types for a list that mixes month title rows with daily content rows.
 */
package app.similar

import com.minovex.bussiness.daily.entity.DailyContent

sealed class DailyListRow {
  class ContentRow(val content: DailyContent) : DailyListRow()

  class TitleRow(val title: String) : DailyListRow()
}
