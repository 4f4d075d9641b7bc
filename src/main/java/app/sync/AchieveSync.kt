package app.sync

import achievement4.AchievementTypes.AchievementRecorder
import android.util.ArrayMap
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.setting.sync.entity.AchieveStageInfo
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData

/**
 * Cloud sync of the achievement progress records (user_ach_behavior, kept by AchievementRecorder).
 * A record is pending while its syncState is not "synced". Times are in seconds, as the record's
 * updateTime; the reached stages travel as the JSON list "stages" of AchieveStageInfo.
 */
object AchieveSync : SyncAction {

    override suspend fun deleteItems(items: List<UserSyncTypeData>) {
    }

    /**
     * A remote record replaces the local one unless the local one is newer.
     */
    override suspend fun applyItems(items: List<UserSyncTypeData>) {
        val local = AchievementRecorder.loadAllEntities()
        val entities = mutableListOf<UserAchBehaviorEntity>()
        for (item in items) {
            val remote = item.data ?: continue
            val entity = local[item.record_key]
            if (entity != null && (entity.updateTime ?: 0) > item.client_side_u_time) {
                continue
            }
            entities.add(UserAchBehaviorEntity(
                item.record_key,
                remote.count ?: 0,
                remote.comPicIds,
                "synced",
                item.client_side_u_time.toInt(),
                remote.repeatCount ?: 0,
                remote.repeatInfo?.map { it.toString() }?.toMutableList(),
                remote.stageList?.let { stages -> ArrayMap<String, String>().apply { stages.forEach { put(it.id, it.achieveTime) } } }
            ))
        }
        AchievementRecorder.saveEntities(entities, overrideMapData = true)
    }

    fun buildPostData(): List<UserPostSyncTypeData> {
        return AchievementRecorder.loadAllEntities().values.filter { it.syncState != "synced" }.map { entity ->
            UserPostSyncTypeData().apply {
                record_key = entity.key
                record_type = PaintActionType.ACHIEVE.value
                client_side_u_time = (entity.updateTime ?: 0).toLong()
                action = RecordMode.NORMAL.value
                data = ArrayMap<String, Any?>().also {
                    it["count"] = entity.count
                    it["comPicIds"] = entity.ids
                    it["repeatCount"] = entity.repeatCount
                    it["repeatInfo"] = entity.repeatInfo?.mapNotNull { info -> info.toIntOrNull() }
                    it["stages"] = JsonUtils.toJson(entity.reachAchInfo?.map { (id, time) -> AchieveStageInfo(id, time, null) } ?: emptyList<AchieveStageInfo>())
                }
            }
        }
    }

    fun markSynced(keys: List<String>) {
        if (keys.isEmpty()) return
        val entities = keys.mapNotNull { AchievementRecorder.cache[it] }
        entities.forEach { it.syncState = "synced" }
        AchievementRecorder.saveEntities(entities)
    }
}
