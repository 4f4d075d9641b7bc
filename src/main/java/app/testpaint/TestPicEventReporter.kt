/*
 * Sends a one-time "show" event for each picture id to a remote service and records every attempt
 * in a local table so it is not sent twice. sendAction runs on the app scope under a mutex, skips
 * ids already stored for that action, calls put2Remote, and stores the row with status 2 on
 * success or 1 on failure. syncCheckFailedEvent later walks the stored rows, resends those not at
 * status 2 that are under 24 hours old, and deletes older ones. Each remote call logs an analytics
 * step at the start and again on success or error.
 */
package app.testpaint

import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import analytics2.AnalyzeInit
import com.google.gson.JsonObject
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.library.test_paint.TestPicEventEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TestPicEventReporter {

    /**
     * Serializes the lookup, send and insert, so two concurrent reports for the same id cannot
     * both miss the stored row and both send.
     */
    private val sendMutex = Mutex()

    private fun logEvent(
        id: String,
        actionType: String,
        time: Long,
        retry: Boolean,
        country: String,
        step: String,
        startTime: Long?,
    ) {
        AnalyticsEvent.Builder("pic_core_remote")
            .setParams(
                Bundle().apply {
                    putString("paint_id", id)
                    putString("actionType", actionType)
                    putString("country", country)
                    putString("step", step)
                    // cost is the milliseconds elapsed since startTime, cast to Int; for the
                    // "start" step startTime is null, so cost is 0.
                    putInt("cost", startTime?.let { (System.currentTimeMillis() - startTime).toInt() } ?: 0)
                    putString("timestamp", time.toString())
                    putString("retry", if (retry) "true" else "false")
                }
            )
            .build().send()
    }

    private suspend fun put2Remote(id: String, actionType: String, time: Long, retry: Boolean): Boolean {
        val country3 = AnalyzeInit.getCountry3()
        val phoneTime = System.currentTimeMillis()
        return try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("paint_id", id)
            jsonObject.addProperty("event_type", actionType)
            // time is in seconds, because callers divide millisecond timestamps by 1000; for
            // example, 5500 ms becomes 5.
            jsonObject.addProperty("event_timestamp", time)
            logEvent(id, actionType, time, retry, country3, "start", null)
            val putTestPaintEvent: ResultData<*>? = NetService.instance.putTestPaintEvent(jsonObject, country3, actionType)
            // A null result, or one whose success() is not true, counts as a failure.
            val success = putTestPaintEvent?.success() == true
            if (success) {
                logEvent(id, actionType, time, retry, country3, "success", phoneTime)
            } else {
                logEvent(id, actionType, time, retry, country3, "error",phoneTime)
            }
            success
        } catch (e: Exception) {
            e.printStackTrace()
            logEvent(id, actionType, time, retry, country3, "error", phoneTime)
            false
        }
    }

    fun reportShow(picId: String?) {
        sendAction(picId, "show")
    }

    suspend fun syncCheckFailedEvent() {
        // If findAll returns null, the sync ends without doing any work.
        val list = DatabaseHolder.instance.database.testPicEventDao().findAll()?.filterNotNull() ?: return
        val now = System.currentTimeMillis()
        for (eventEntity in list) {
            // createTime is in milliseconds; events older than 24h are dropped instead of retried
            if ((now - eventEntity.createTime) < 24 * 60 * 60 * 1000L) {//24h
                // Rows at status 2 were already delivered; only status 1 rows inside the 24-hour
                // window are resent.
                if (eventEntity.status == 2) continue
                val success = put2Remote(eventEntity.id, eventEntity.actionType, eventEntity.createTime / 1000, true)
                if (success) {
                    eventEntity.status = 2
                    // Writes the entity back with status 2 so later syncs skip it.
                    DatabaseHolder.instance.database.testPicEventDao().insert(eventEntity)
                }
            } else {
                // Rows past the 24-hour window are removed by their createTime instead of being
                // resent.
                DatabaseHolder.instance.database.testPicEventDao().deleteByCreateTime(eventEntity.createTime)
            }
        }
    }


    private fun sendAction(picId: String?, action: String) {
        val id = picId ?: return
        AppScopes.appScope.launch(Dispatchers.IO) { sendMutex.withLock {
            // Any stored row, whether sent or failed, blocks a new send here; failed rows are left
            // to syncCheckFailedEvent.
            val eventEntity = DatabaseHolder.instance.database.testPicEventDao().findByActionAndId(action, id)
            if (eventEntity != null) {
                return@launch
            }
            // This millisecond value becomes createTime, which the 24-hour check in
            // syncCheckFailedEvent measures from.
            val sendTime = System.currentTimeMillis()
            val success = put2Remote(id, action, sendTime / 1000, false)
            val entity = if (success) {
                TestPicEventEntity(sendTime, id, action, 2)
            } else {
                TestPicEventEntity(sendTime, id, action, 1)
            }
            DatabaseHolder.instance.database.testPicEventDao().insert(entity)
        } }
    }

}
