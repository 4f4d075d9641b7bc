/*
 * Decides, after a picture is finished, whether to show MultiPicShareDialog and with which
 * pictures. updateNewIds keeps the ids of pictures tagged is_new from the latest list.
 * checkFinishAction then queries the database on the IO dispatcher. If the finished id is one of
 * those ids and all of them are found, it yields them under finish_action_today_new; if not, it
 * yields today's pictures under finish_action_today_count when today's count is exactly 4 or 8,
 * and otherwise null. showFinishAction takes such a pair and either shows the dialog or runs
 * nextAction directly.
 */
package app.pelrolia

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.colorlist.ImageUrls
import app.database.DatabaseHolder
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.framework.RootApplication
import beltavo.StoragePaths
import gallery.GalleryItem
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FinishPicManager {
    private val finishPicIds = mutableListOf<String>()

    // 查询当天的上色图数量
    private fun queryTodayPicPair(): Pair<Boolean, List<GalleryItem>?> {
        val calendar = Calendar.getInstance()
        // Start of today in epoch seconds; milliseconds are not reset, but the division by 1000
        // drops them.
        val todayZero = calendar.apply {
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
        }.timeInMillis / 1000

        // Same instance, moved on to the end of today
        val todayLast = calendar.apply {
            // Setting hour 24 on the lenient Calendar rolls over to midnight of the next day, so
            // the range covers all of today.
            this[Calendar.HOUR_OF_DAY] = 24
        }.timeInMillis / 1000
        val picList = DatabaseHolder.instance.database.imgDetailDao().findBetween(todayZero, todayLast)
        val count = picList?.size ?: 0
        // Only a count of exactly 4 or 8 qualifies; with a fifth picture today this returns false,
        // though the list is still built.
        return Pair(count == 4 || count == 8, picList.toEntries())
    }

    //查询新作品列表
    private fun queryNewPicPair(): Pair<Boolean, List<GalleryItem>?> {
        if (finishPicIds.isNotEmpty()) {
            val picList = DatabaseHolder.instance.database.imgDetailDao().findAllByIds(finishPicIds)
            // True only when a row was found for every new id; a single missing row discards the
            // whole set.
            return if (picList.size == finishPicIds.size) {
                Pair(true, picList.toEntries())
            } else {
                Pair(false, null)
            }
        }
        return Pair(false, null)

    }

    /**
     * Prefers the local animation thumbnail file and otherwise falls back to a square-resized
     * remote URL at grid size, with a null URL passed as an empty string; a null list gives an
     * empty result.
     */
    private fun List<ImgDetailEntity>?.toEntries(): List<GalleryItem> {

        return mutableListOf<GalleryItem>().apply {
            this@toEntries?.forEach {
                val galleryItem = GalleryItem(imgEntity = it)
                val animThumb = StoragePaths.animThumb(it.id)
                galleryItem.showThumb = if (animThumb.exists()) {
                    animThumb.absolutePath
                } else {
                    ImageUrls.resizeUrlSquare(it.compete_url ?: "", ImageUrls.calcGridImageSize(App.instance()))
                }
                add(galleryItem)
            }
        }
    }

    fun checkFinishAction(activity: FragmentActivity, id: String, complete: (String?, List<GalleryItem>?) -> Unit) {
        activity.lifecycleScope.launch {
            val finishActionPair = withContext(Dispatchers.IO) {
                //新作品完成、尝试查询新作品
                if (finishPicIds.contains(id)) {
                    val newPair = queryNewPicPair()
                    if (newPair.first) {
                        return@withContext Pair("finish_action_today_new", newPair.second)
                    }
                }

                //完成后当前是第4和第8次，尝试查询当天完成作品
                val todayPair = queryTodayPicPair()
                if (todayPair.first) {
                    return@withContext Pair("finish_action_today_count", todayPair.second)
                }
                null
            }
            // Runs on every outcome, including a null result, before the callback on the
            // activity's lifecycle scope.
            RootApplication.refresh()
            complete.invoke(finishActionPair?.first, finishActionPair?.second)
        }
    }

    fun debugOpen(activity: FragmentActivity) {
        RootApplication.refresh()
        activity.lifecycleScope.launch {
            val picList = withContext(Dispatchers.IO) {
                DatabaseHolder.instance.database.imgDetailDao().findAllNullable().toEntries()
            }
            // Shows every stored picture under the new-work key without either check.
            val finishActionPair = Pair("finish_action_today_new", picList)

            MultiPicShareDialog(activity, finishActionPair).showAsDialog()
        }
    }

    fun showFinishAction(activity: FragmentActivity, finishActionPair: Pair<String, List<GalleryItem>?>?, nextAction: () -> Unit) {
        // A null pair or an empty list skips the dialog; otherwise nextAction waits until the
        // dialog is dismissed.
        if (finishActionPair?.second.isNullOrEmpty()) {
            nextAction()
        } else {
            val finishPicActionDialog = MultiPicShareDialog(activity, finishActionPair)
            finishPicActionDialog.setDismissListener {
                nextAction.invoke()
            }
            finishPicActionDialog.showAsDialog()
        }
    }

    fun updateNewIds(datas: List<ImgEntityList>?) {
        // Replaces the ids rather than merging them, so null input leaves no new ids.
        finishPicIds.clear()
        datas?.forEach {
            if (it.logic.tag_list?.contains("is_new") == true) {
                it.imgEntity?.id?.let {
                    finishPicIds.add(it)
                }
            }
        }
    }


}
