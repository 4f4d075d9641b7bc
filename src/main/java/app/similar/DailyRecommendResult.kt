/*
 * Result variants: a plain paint list, or recommended daily contents together with their
 * month-titled row list.
 */
package app.similar

import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.library.entity.ImgEntityList

sealed class DailyRecommendResult {
  class PaintListResult(
    val paintList: List<ImgEntityList>
  ) : DailyRecommendResult()

  class RecommendData(
    val dailyList: List<DailyContent>,
    var dailyListWithMonthTitle: List<DailyListRow>
  ) : DailyRecommendResult()
}
