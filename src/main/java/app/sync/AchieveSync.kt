/*
 * Converts between AchievementRecorder's cached records and sync payloads: buildPostData packs
 * each unsynced record, markSynced flags and saves the ones the server took, and applyItems merges
 * downloaded items. Merges never lower counts or drop picture ids, and stage data goes into two
 * bookkeeping records under fixed keys rather than into the item's own record.
 */
package app.sync

import android.util.ArrayMap
import achievement4.AchievementManager
import achievement4.AchievementTypes.AchievementRecorder
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.setting.sync.entity.AchieveStageInfo
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData

/**
 * Syncs the achievement records (UserAchBehaviorEntity, keyed by behaviour type) with the user's
 * account: records whose syncState is "none" are posted, server records newer than the local
 * ones replace them. The reached and received stages travel as stage infos in "stages".
 */
object AchieveSync : SyncAction {

    /**
     * Bookkeeping records kept in the same cache: one maps stage id to reach time, the other lists
     * claimed stage ids.
     */
    private const val REACH_KEY = "reach_ach_ids_time"
    private const val RECEIVE_KEY = "receive_ach_ids"

    fun buildPostData(): List<UserPostSyncTypeData> {
        // Read once; a stage is sent with claimed flag 1 when its id is in this list. Every record
        // with syncState "none" is sent, the bookkeeping ones included.
        val received = AchievementRecorder.cache[RECEIVE_KEY]?.ids.orEmpty()
        return AchievementRecorder.cache.values.filter { it.syncState == "none" }.map { entity ->
            UserPostSyncTypeData().apply {
                record_key = entity.key
                record_type = PaintActionType.ACHIEVE.value
                client_side_u_time = (entity.updateTime ?: 0).toLong()
                action = RecordMode.NORMAL.value
                data = ArrayMap<String, Any?>().apply {
                    put("count", entity.count)
                    put("repeatCount", entity.repeatCount)
                    put("comPicIds", entity.ids)
                    // Only records that hold reach info carry stages, packed as one JSON string.
                    entity.reachAchInfo?.let { reach ->
                        put("stages", JsonUtils.toJson(reach.map { (id, time) ->
                            AchieveStageInfo(id, time, if (id in received) 1 else 0)
                        }))
                    }
                }
            }
        }
    }

    fun markSynced(keys: List<String?>) {
        // Null keys and keys missing from the cache drop out; with none left nothing is saved.
        val synced = keys.mapNotNull { key -> AchievementRecorder.cache[key ?: return@mapNotNull null] }
        if (synced.isEmpty()) return
        synced.forEach { it.syncState = "synced" }
        AchievementRecorder.saveEntities(synced)
    }

    suspend fun syncDefault(items: List<UserSyncTypeData>) = mergeData(items)

    fun saveState(state: String) = AchievementRecorder.postState(state)

    override suspend fun deleteItems(items: List<UserSyncTypeData>) {
    }

    override suspend fun applyItems(items: List<UserSyncTypeData>) {
        val changed = ArrayList<UserAchBehaviorEntity>()
        for (item in items) {
            val remote = item.data ?: continue
            val local = AchievementRecorder.cache[item.record_key]
            // A pending local record that is newer than the server's stays and is posted later.
            if (local != null && local.syncState == "none" && (local.updateTime ?: 0) > item.client_side_u_time) continue
            // A record unknown locally starts empty and synced, so the remote values below become
            // its content.
            val entity = local ?: UserAchBehaviorEntity(item.record_key, 0, null, "synced", 0, 0, null)
            // Counts take the larger side: local 5 with remote 3 keeps 5.
            remote.count?.let { entity.count = maxOf(entity.count, it) }
            remote.repeatCount?.let { entity.repeatCount = maxOf(entity.repeatCount, it) }
            // Union in first-seen order: local [a, b] plus remote [b, c] gives [a, b, c].
            remote.comPicIds?.let { ids -> entity.ids = (entity.ids.orEmpty() + ids).distinct().toMutableList() }
            remote.stageList?.let { stages -> mergeStages(stages, changed) }
            // The record takes the server's client time, the value the pending-record check
            // compares against on the next merge.
            entity.updateTime = item.client_side_u_time.toInt()
            entity.syncState = "synced"
            changed += entity
        }
        if (changed.isEmpty()) return
        AchievementRecorder.saveEntities(changed, true)
        // Called once after the batch save, not per item.
        AchievementManager.reset()
    }

    /** Reach times keep the earliest known one; a stage claimed anywhere counts as received. */
    private fun mergeStages(stages: List<AchieveStageInfo>, changed: MutableList<UserAchBehaviorEntity>) {
        // A missing bookkeeping record is created here and reaches storage through changed.
        val reach = AchievementRecorder.cache[REACH_KEY]
            ?: UserAchBehaviorEntity(REACH_KEY, 0, null, "synced", 0, 0, null, ArrayMap())
        val receive = AchievementRecorder.cache[RECEIVE_KEY]
            ?: UserAchBehaviorEntity(RECEIVE_KEY, 0, null, "synced", 0, 0, null)
        val reachInfo = reach.reachAchInfo ?: ArrayMap<String, String>().also { reach.reachAchInfo = it }
        val receivedIds = receive.ids ?: mutableListOf<String>().also { receive.ids = it }
        for (stage in stages) {
            // Times compare as numbers and the earlier wins: stored "200" with remote "150"
            // becomes "150", remote "300" keeps "200"; an unparsable remote time is ignored.
            val old = reachInfo[stage.id]?.toLongOrNull()
            val new = stage.achieveTime.toLongOrNull()
            if (new != null && (old == null || new < old)) reachInfo[stage.id] = stage.achieveTime
            if (stage.isClaimed && stage.id !in receivedIds) receivedIds += stage.id
        }
        changed += reach
        changed += receive
    }
}
