/*
 * Keeps the free hint count in step with the server and tracks local state in two preference keys.
 * One is a sync state, either "none" (a local change is pending) or "synced", and the other is a
 * modify time in seconds. applyItems takes only the newest remote record and decides whether it
 * overrides the local count. buildHintPostData builds the outgoing record while a change is
 * pending. TipCounter calls markLocalChange whenever hints are granted or used.
 */
package app.sync

import android.util.ArrayMap
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import app.tips.TipCounter
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData

object HintSyncAction : SyncAction {

    override suspend fun deleteItems(items: List<UserSyncTypeData>) {
    }

    override suspend fun applyItems(items: List<UserSyncTypeData>) {
        if (items.isEmpty()) {
            return
        }

        // get latest record
        val last = items.maxByOrNull { data -> data.client_side_u_time } ?: return

        val data = last.data ?: return
        val newHintCount = data.count ?: return

        val localSyncState = SharedPrefs.getString("user_hint_sync_state", "none")
        val localHintCount = TipCounter.getInstance().getFreeTipCount()

        var shouldResetLocalSyncState = true

        // While a local change is pending, the remote count is taken only if it is at least the
        // local count, so local 5 and remote 3 keeps 5. With nothing pending, the remote record
        // wins when its time is not older than the stored modify time.
        if (localSyncState == "none") {
            if (newHintCount >= localHintCount) {
                shouldResetLocalSyncState = false
                applyHintCount(last, newHintCount)
            }
        } else {
            val localModifyTime = SharedPrefs.getLong("user_hint_modify_time", 0L)
            if (last.client_side_u_time >= localModifyTime) {
                shouldResetLocalSyncState = false
                applyHintCount(last, newHintCount)
            }
        }

        // If the remote value was rejected, marking the state pending makes buildHintPostData send
        // the local count on the next push.
        if (shouldResetLocalSyncState) {
            SharedPrefs.putString("user_hint_sync_state", "none")
        }
    }

    private fun applyHintCount(syncData: UserSyncTypeData, hintCount: Int) {
        val uTime = syncData.client_side_u_time
        SharedPrefs.putLong("user_hint_modify_time", uTime)

        SharedPrefs.putString("user_hint_sync_state", "synced")
        TipCounter.getInstance().setFreeTipCount(hintCount)

        SyncManager.updateColorHint()
    }

    /**
     * Returns null when nothing is pending, unless forceSync is set. The payload carries the
     * current count under "count".
     */
    fun buildHintPostData(forceSync: Boolean = false): UserPostSyncTypeData? {
        val localSyncState = SharedPrefs.getString("user_hint_sync_state")
        if (localSyncState != "none" && !forceSync) {
            return null
        }

        val uTime = SharedPrefs.getLong("user_hint_modify_time", 0L)
        val syncTypeData = UserPostSyncTypeData()
        syncTypeData.record_key = "hint"
        syncTypeData.record_type = PaintActionType.HINT.value
        syncTypeData.client_side_u_time = uTime
        syncTypeData.action = RecordMode.NORMAL.value
        val data = ArrayMap<String, Any?>()
        data["count"] = TipCounter.getInstance().getFreeTipCount()
        syncTypeData.data = data

        return syncTypeData
    }

    fun markLocalChange(sync: Boolean?) {
        SharedPrefs.putLong("user_hint_modify_time", System.currentTimeMillis() / 1000)
        SharedPrefs.putString("user_hint_sync_state", "none")
        // Only an explicit true starts a sync; false or null only marks the change.
        if (sync == true) {
            SyncDataOperator.syncData()
        }
    }

    fun markPending() {
        SharedPrefs.putString("user_hint_sync_state", "none")
    }

    fun markSynced() {
        SharedPrefs.putString("user_hint_sync_state", "synced")
    }
}
