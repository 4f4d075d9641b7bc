/*
 * Builds the detail data for one activity and its list of pictures. loadData first asks for a
 * cached response and falls back to the network. It then works out whether each picture is
 * finished and sets an overall state, reconciles that state with the locally stored activity
 * record, fills the display fields and saves the content locally. refreshUi re-reads the stored
 * record to redraw the screen, and updateLocalData fetches from the network only while dataLoaded
 * is still false. All flows run on Dispatchers.IO and emit null on any error.
 */
package aldatix.detail

import androidx.lifecycle.viewModelScope
import app.altevel.ReportingExceptionHandler
import app.database.DatabaseHolder
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.active.ActivityRecordData
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixDetail
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AldaTixDetailViewModel : BaseViewModel() {

    /**
     * Set only when loadData misses the cache and goes to the server; updateLocalData reads it to
     * skip a second request, and Volatile makes the write from the IO thread visible there.
     */
    @Volatile
    private var dataLoaded = false

    /**
     * Seconds become a localized duration with whole hours and minutes rounded up to at least 1,
     * e.g. 3725 gives hour 1 and minute 125/60≈2.08, so 3, while 30 gives 0 hours and 1 minute.
     */
    private fun formatPaintTime(time: Long): String {

        return if (time == 0L) "0" else {
            val hour = time / 3600
            val minute = (time % 3600) / 60.0
            if (hour > 0) {
                App.instance().getString(
                    R.string.finish_time_minute_hour,
                    hour.toString(),
                    ceil(minute).toInt().coerceAtLeast(1).toString()
                )
            } else {
                App.instance()
                    .getString(R.string.finish_time_minute, ceil(minute).toInt().coerceAtLeast(1).toString())
            }
        }
    }
    
    private fun updateLocalRecord(aldaTixDetail: AldaTixDetail, activeData: ActivityRecordData?, activeState: Int, picUpdateTime : Long) {
        // activeState is 1 when every picture is finished and 2 otherwise; the record is saved
        // only when it is missing or its status differs.
        val isFinished = activeData?.status == activeState
        if (!isFinished) {
            // local 没有数据 或者 状态不一致时, 用计算出的最新状态替换本地数据
            AldaTixHelper.saveActivityProgress(
                aldaTixDetail.content?.id,
                activeData,
                picUpdateTime,
                0, 0,
                activeState
            )
        }
    }

    /**
     * Without a record the time and count show zero, and the date comes from the newest picture
     * sync time; with a record the duration, count and date come from that record.
     */
    private fun fillDetailFromRecord(detail: AldaTixDetail, activeData: ActivityRecordData?, activeState: Int, picUpdateTime: Long) {
        if (activeData == null) {
            detail.content?.isComplete = false
            detail.content?.colorTime = formatPaintTime(0L)
            detail.content?.colorCount = "0"
            if (activeState == 1) {
                detail.content?.isComplete = true
                detail.content?.completeTime =
                    "- ${DateUtils.formatDotDate(picUpdateTime)} -"
            }
        } else {
            // 从local活动进度数据填充
            detail.content?.colorTimeSecond = activeData.paintDuration ?: 0L
            detail.content?.colorTime = formatPaintTime(activeData.paintDuration ?: 0L)
            detail.content?.colorCount = (activeData.paintColorCount ?: 0).toString()
            if (activeState == 1) {
                detail.content?.isComplete = true
                detail.content?.completeTime =
                    "- ${DateUtils.formatDotDate(activeData.lastModifiedTime ?: 0L)} -"
            } else {
                detail.content?.isComplete = false
            }
        }
    }

    fun loadData(id: String): Flow<AldaTixDetail?> {
        // An empty id emits one null without any network or database access.
        if (id.isEmpty()) {
            return flow { emit(null) }
        }
        return flow<AldaTixDetail?> {
            val api = NetService.instance
            var result =
                api.getAldaTixDetail("only-if-cached", id)?.data // 先尝试从缓存中获取数据
            if (result == null) {
                dataLoaded = true
                result = api.getAldaTixDetail(id = id)?.data // 从服务端拉取数据
            }
            emit(result)
        }.onEach {
            cachePaintStates(it)
        }  .onEach {
            it?.apply {
                val paintStates = linkedMapOf<String, Boolean>()
                val paintIdList = mutableListOf<String>()
                content?.paintState = paintStates
                // 1: 全部图片已完成, 2: 有未完成的图片
                var active = 1
                var picturesUpdateTimeSecond: Long = 0
                paintList?.forEach { entity ->
                    val imgEntity = entity.imgEntity
                    // A missing resource counts as progress 0, so that picture is unfinished; an
                    // empty paintList leaves active at 1 and the time at 0.
                    val progress = imgEntity?.resource?.progress ?: 0f
                    val updateTimeSecond = imgEntity?.resource?.syncTime ?: 0L
                    // Pictures without an id all share the key "void", so the map keeps only the
                    // last of them while the id list keeps each one.
                    val paintId = imgEntity?.id ?: "void"
                    paintIdList.add(paintId)
                    val isFinished = !(progress < 100f)
                    paintStates[paintId] = isFinished
                    if (!isFinished) {
                        active = 2
                    }
                    // The newest sync time is kept as the completion date for the case with no
                    // record.
                    if (updateTimeSecond > picturesUpdateTimeSecond) {
                        picturesUpdateTimeSecond = updateTimeSecond
                    }
                }
                content?.paintIdList = paintIdList
                content?.imgEntityList = paintList
                // The record is read before updateLocalRecord saves, so on a first load
                // fillDetailFromRecord still takes its null branch.
                val activeData = DatabaseHolder.instance.database.activityRecordDao()
                    .findById(id)
                updateLocalRecord(this, activeData, active, picturesUpdateTimeSecond)
                fillDetailFromRecord(this, activeData, active, picturesUpdateTimeSecond)
            }
        }.onEach {
            it?.apply {
                content?.apply {
                    // Content is saved only after fillDetailFromRecord has written the display
                    // fields.
                    DatabaseHolder.instance.database.activityInfoDao().save(this.createLocalEntity())
                }
            }
        }.catch {
            it.printStackTrace()
            emit(null)
        }.flowOn(Dispatchers.IO)
    }

    fun refreshUi(detail: AldaTixDetail): Flow<AldaTixDetail?> {
        return flow<AldaTixDetail?> {
            val dao = DatabaseHolder.instance.database.activityRecordDao()
            val activityRecord = dao.findById(detail.content?.id)
            // A missing record is treated as state 2, so the detail shows as not complete.
            val activeState = activityRecord?.status ?: 2
            val picturesUpdateTimeSecond: Long = activityRecord?.lastModifiedTime ?: 0L
            fillDetailFromRecord(detail, activityRecord, activeState, picturesUpdateTimeSecond)
            // The detail is emitted after an 800 ms wait.
            delay(800)
            emit(detail)
        }.catch {
            it.printStackTrace()
            emit(null)
        }.flowOn(Dispatchers.IO)
    }

    fun updateLocalData(id: String) {
        if (dataLoaded) {
            return
        }
        viewModelScope.launch(
            ReportingExceptionHandler + Dispatchers.IO
        ) {
            NetService.instance.getAldaTixDetail(id = id)?.data?.apply {

            }
        }
    }

    /**
     * A state map is built from the whole list first, then applyImageState updates each picture; a
     * null detail uses an empty list.
     */
    fun cachePaintStates(remoteData: AldaTixDetail?) {
        // 用返回的图片列表生成状态 map, 再逐个更新其中的图片状态
        val list = remoteData?.paintList ?: emptyList()
        val paintStateMap = LibraryViewModel.Helper.decorateContentHelper(list.toMutableList())

        list.forEach {
            LibraryViewModel.Helper.applyImageState(paintStateMap, it.imgEntity)
        }
    }
}
