/*
 * Pushes locally pending paint, bonus, achievement and hint sync records to the server and merges
 * server records back into those same four sync handlers. Uploading gathers every handler's
 * pending records and sends them in batches. Each returned item is routed by record_type so the
 * matching handler clears its pending entries. Merging first parses any stages JSON into
 * stageList, then splits items by record_type and hands each group to its handler. syncData starts
 * an upload only when the user is logged in and SyncManager reports ready.
 */
package app.sync

import app.dataclear.AppScopes
import app.replay.model.PaintActionType
import auth.AuthManager
import com.google.gson.reflect.TypeToken
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.setting.sync.entity.AchieveStageInfo
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SyncDataOperator {

    /**
     * 收集所有待同步的本地数据，转换为 [UserPostSyncTypeData] 列表。
     */
    private fun collectPostUserData(): List<UserPostSyncTypeData> {
        val data = mutableListOf<UserPostSyncTypeData>()
        val listOfPaint = PaintSync.getPendingSyncData()
        if (listOfPaint != null) {
            data.addAll(listOfPaint)
        }
        val bonusData = BonusSyncAction.getPendingSyncData()
        data.addAll(bonusData)
        val achieveData = AchieveSync.buildPostData()
        data.addAll(achieveData)
        // Hints add at most one record, and only when buildHintPostData returns non-null.
        HintSyncAction.buildHintPostData()?.let { data.add(it) }
        return data
    }

    /**
     * 根据 PUT 响应 items 回调，通知各同步项清除对应 pending。
     */
    private fun applyServerRecords(items: List<UserSyncTypeData>) {
        val paintKeys = mutableListOf<String>()
        val bonusKeys = mutableListOf<String>()
        val achieveKeys = mutableListOf<String>()
        for (item in items) {
            // Items with a null or unmatched record_type are skipped, and hint items are never
            // collected as keys here.
            when (item?.record_type) {
                PaintActionType.PAINT.value -> paintKeys.add(item.record_key)
                PaintActionType.BONUS.value -> bonusKeys.add(item.record_key)
                PaintActionType.ACHIEVE.value -> achieveKeys.add(item.record_key)
            }
        }
        PaintSync.markSynced(paintKeys)
        BonusSyncAction.markSynced(bonusKeys)
        AchieveSync.markSynced(achieveKeys)
        // Hint pending state is cleared on every call, whether or not the response contained a
        // hint item.
        HintSyncAction.markSynced()
    }

    // 批量合并数据
    suspend fun mergeData(items: List<UserSyncTypeData>?): Boolean {
        val paintData = mutableListOf<UserSyncTypeData>()
        val bonusData = mutableListOf<UserSyncTypeData>()
        val achieveData = mutableListOf<UserSyncTypeData>()
        val hintData = mutableListOf<UserSyncTypeData>()
        items?.forEach {
            if (it?.data?.stages != null) {
                try {
                    // If parsing fails, the error is only printed and the item is still routed
                    // below.
                    it.data?.stageList = JsonUtils.getGson().fromJson(it.data?.stages, object : TypeToken<List<AchieveStageInfo>>() {}.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            when (it?.record_type) {
                PaintActionType.PAINT.value -> {
                    paintData.add(it)
                }

                PaintActionType.BONUS.value -> {
                    bonusData.add(it)
                }

                PaintActionType.ACHIEVE.value -> {
                    achieveData.add(it)
                }

                PaintActionType.HINT.value -> {
                    hintData.add(it)
                }
            }
        }
        // Each handler is called even when its list is empty.
        PaintSync.mergeData(paintData)
        BonusSyncAction.mergeData(bonusData)
        AchieveSync.mergeData(achieveData)
        HintSyncAction.mergeData(hintData)
        return true
    }

    suspend fun realPostUserData(source: String? = null): Boolean {
        try {
            val allData = collectPostUserData()
            if (allData.isEmpty()) return true

            if (source != null) SyncManager.logSync(source, "push", "req", "start")

            // For example, 250 records become batches of 100, 100 and 50, each sent as its own
            // request.
            val batches = allData.chunked(100)
            for (batch in batches) {
                val response = NetService.instance.putUserData(batch)
                // A failed batch only resets readiness, and the loop goes on to send the remaining
                // batches.
                if (response == null || !response.success()) {
                    SyncManager.resetReady()
                } else {
                    response.data?.items?.let { applyServerRecords(it) }
                }
            }

            if (source != null) SyncManager.logSync(source, "push", "success", "end")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            if (source != null) SyncManager.logSync(source, "push", "failed", "end")
            SyncManager.resetReady()
            return false
        }
    }

    fun syncData() {
        if (!AuthManager.isLoggedIn()) return
        if (!SyncManager.ensureReady()) return
        // The upload runs in the app-wide scope on the Default dispatcher, so syncData returns at
        // once and the Boolean result is not used.
        AppScopes.appScope.launch(Dispatchers.Default) {
            realPostUserData()
        }
    }
}
