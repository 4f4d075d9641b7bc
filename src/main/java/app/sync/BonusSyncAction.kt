/*
 * Keeps bonus entities in step between the local database and remote sync records, and uses update
 * times to pick which side wins. applyItems gathers the incoming record keys and loads the
 * matching local rows. It keeps each remote record that is not older than its local row, then
 * saves the kept records in one batch and posts a SyncFlag event. getPendingSyncData turns stored
 * rows into outgoing records with empty payloads, and markSynced sets the given ids to the synced
 * state. Remote times are in seconds and local u_time is in milliseconds, so times are scaled on
 * the way in and on the way out.
 */
package app.sync

import android.util.ArrayMap
import app.database.DatabaseHolder
import app.model.SyncFlag
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import com.minovex.bussiness.achievement.entity.BonusEntity
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

object BonusSyncAction : SyncAction {

    /**
     * Returns null for an empty id list, or when a single query of up to 100 ids comes back null.
     * Longer lists are queried in slices and the results merged; for example, 250 ids are read as
     * slices 0-100, 100-200 and 200-250. If a query throws, the error is logged and whatever was
     * collected so far is returned as a map.
     */
    private fun fetchBonusEntitiesById(ids: List<String>): Map<String, BonusEntity>? {
        if (ids.isEmpty()) return null

        val result = mutableListOf<BonusEntity>()
        try {
            val dao = DatabaseHolder.instance.database.bonusDao()
            if (ids.size <= 100) {
                return dao.findByIds(ids)?.toEntityMap()
            }
            var start = 0
            var remain = ids.size
            while (remain > 0) {
                val page = minOf(remain, 100)
                remain -= page
                val end = start + page
                dao.findByIds(ids.subList(start, end))?.let { result.addAll(it) }
                start = end
            }
        } catch (e: Exception) {
            AppLogger.error(null, e)
        }
        return result.toEntityMap()
    }

    override suspend fun deleteItems(items: List<UserSyncTypeData>) {
    }

    private fun List<BonusEntity>?.toEntityMap(): Map<String, BonusEntity>? {
        if (this == null) {
            return null
        }
        val map = mutableMapOf<String, BonusEntity>()
        for (item in this) {
            map[item.id] = item
        }
        return map
    }

    override suspend fun applyItems(items: List<UserSyncTypeData>) {
        val entityList = mutableListOf<BonusEntity>()

        val keys = ArrayList<String>(items.size)
        items.forEach { 
            keys.add(it.record_key)
        }

        val localDataMap = fetchBonusEntitiesById(keys)
        for (data in items) {
            val remoteData = data.data ?: continue
            val id = data.record_key

            val bonusEntity = localDataMap?.get(id)
            val localUTime = bonusEntity?.u_time ?: 0L
            // Converts remote seconds to local milliseconds, so 12 s becomes 12000 ms. Equal times
            // pass the check below, so the remote copy wins a tie.
            val remoteUTime = data.client_side_u_time * 1000L

            if (remoteUTime < localUTime) {
                continue
            }

            val newThumbnail = remoteData.thumbnail

            // With no local row, a new entity is built carrying the remote time, and a missing
            // thumbnail becomes an empty string.
            val entity = bonusEntity ?: BonusEntity(id, newThumbnail ?: "", "synced", "void", remoteUTime, remoteUTime)
            entity.u_time = remoteUTime
            entity.c_time = entity.u_time
            newThumbnail?.let { entity.thumbnail = it }
            entity.syncState = "synced"
            entityList.add(entity)
        }

        if (entityList.isNotEmpty()) {
            DatabaseHolder.instance.database.bonusDao().insertAll(entityList)
            EventBus.getDefault().post(SyncFlag(true))
        }
    }

    fun getPendingSyncData(): List<UserPostSyncTypeData> {
        val bonusEntities = DatabaseHolder.instance.database.bonusDao().findAll()
        val list = mutableListOf<UserPostSyncTypeData>()
        bonusEntities?.forEach {
            list.add(toUserPostSyncData(it))
        }
        return list
    }

    fun markSynced(ids: List<String>) {
        if (ids.isEmpty()) return
        DatabaseHolder.instance.database.bonusDao().updateStateByIds(ids, "synced")
    }

    private fun toUserPostSyncData(imgEntity: BonusEntity): UserPostSyncTypeData {
        val syncTypeData = UserPostSyncTypeData()
        syncTypeData.record_key = imgEntity.id
        syncTypeData.record_type = PaintActionType.BONUS.value
        // Converts milliseconds back to whole seconds by truncating, so 12999 ms is sent as 12.
        syncTypeData.client_side_u_time = imgEntity.u_time / 1000
        syncTypeData.action = RecordMode.NORMAL.value
        syncTypeData.data = ArrayMap<String, Any?>()
        return syncTypeData
    }
}
