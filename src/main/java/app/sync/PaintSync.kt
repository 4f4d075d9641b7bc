/*
 * Reconciles painted-image rows stored in the local Room table with sync records from the server,
 * and builds the upload payload from those rows. Incoming deletions and updates are both looked up
 * through queryImgDetails. Each one is compared by client-side update time, so a local row that is
 * newer than the remote record is kept. Applied changes are written through imgDetailDao, stale
 * files are removed, and image-change events are posted on the app scope with the IO dispatcher.
 * Progress is kept locally on a 0–100 scale but travels to and from the server as a 0–1 fraction.
 */
package app.sync

import android.util.ArrayMap
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.minovex.base.baseutils.FileUtils
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.setting.sync.entity.UserPostSyncTypeData
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.replay.model.PaintActionType
import app.replay.model.RecordMode
import di.CollectViewModel
import logging.AppLogger
import library.republish.RepublishLogic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PaintSync : SyncAction {

    /**
     * 从 room 中获取 detail 数据
     */
    private fun queryImgDetails(ids: List<String>?): Map<String, ImgDetailEntity>? {
        // Null or empty input returns null rather than an empty map, so callers stop the same way
        // as when the lookup finds nothing.
        if (ids.isNullOrEmpty()) return null

        val entities = mutableListOf<ImgDetailEntity>()
        try {
            val dao = DatabaseHolder.instance.database.imgDetailDao()
            // Each DAO call receives at most 100 ids; for example, 250 ids become subLists
            // [0,100), [100,200) and [200,250).
            if (ids.size <= 100) {
                return toEntityMap(dao.findByIdList(ids))
            } else {
                var rest = ids.size
                var start = 0
                while (rest > 0) {
                    val chunk = rest.coerceAtMost(100)
                    rest -= chunk
                    dao.findByIdList(ids.subList(start, start + chunk))?.let { entities.addAll(it) }
                    start += chunk
                }
            }
        } catch (e: Exception) {
            // On any exception the rows gathered by earlier chunks are still returned as a partial
            // map; a failure on the single-query path yields an empty map.
            AppLogger.error(null, e)
        }
        return toEntityMap(entities)
    }

    private fun toEntityMap(list: List<ImgDetailEntity>?): Map<String, ImgDetailEntity>? {
        // Rows are keyed by id; if two rows share an id, the later one wins.
        return list?.associateBy { it.id }
    }

    /**
     * 云端删除的作品同步到本地：本地记录不比云端新时删除记录和作品文件
     */
    override suspend fun deleteItems(items: List<UserSyncTypeData>) {
        if (items.isEmpty()) return
        val remoteIds = items.map { it.record_key }
        // Nothing is deleted when the lookup returns null or no rows.
        val entities = queryImgDetails(remoteIds) ?: return
        if (entities.isEmpty()) return

        val ids = mutableListOf<String>()
        items.forEach {
            val localItem = entities[it.record_key]
            if (localItem != null) {
                // A row is removed only when its local u_time is not newer: local 200 against
                // remote 150 is kept, while equal times are deleted. Remote keys with no local row
                // are ignored.
                if (localItem.u_time > it.client_side_u_time) {
                    // 已经更新，则跳过
                } else {
                    ids.add(it.record_key)
                }
            }
        }

        if (ids.isEmpty()) return

        // Rows are removed before each project folder named by the same id is deleted.
        DatabaseHolder.instance.database.imgDetailDao().removeByIds(ids)
        ids.forEach { dir -> FileUtils.deleteRecursively(StoragePaths.projectFolder(dir)) }
        // The event is posted asynchronously, so deleteItems returns before listeners run.
        AppScopes.appScope.launch(Dispatchers.IO) {
            EventDispatcher.postImgChange(
                ColorImgChangeEvent("", 0f, "gallery_delete", ids = ids)
            )
        }
    }

    /**
     * Items with null data are skipped. A newer remote time overwrites or creates a row, and an
     * equal positive time on an existing row only marks it synced. Older remote times are ignored.
     */
    override suspend fun applyItems(items: List<UserSyncTypeData>) {
        val updatedEntity = mutableListOf<ImgDetailEntity>()
        val unchangeEntities = mutableListOf<ImgDetailEntity>()
        val ids = items.map { it.record_key }
        val map = queryImgDetails(ids)
        var countWorkCompleted = 0
        for (syncTypeData in items) {
            val recordData = syncTypeData.data ?: continue
            val id = syncTypeData.record_key
            val localEntity = map?.get(id)
            // A missing local row counts as time 0, so any positive remote time creates it.
            val localUTime = localEntity?.u_time ?: 0L
            val oldProgress = localEntity?.progress ?: 0f
            val newUTime = syncTypeData.client_side_u_time
            if (newUTime > localUTime) {
                // An existing entity is mutated in place; otherwise a fresh one is built with both
                // times set to the remote time.
                val newEntity = localEntity ?: ImgDetailEntity(
                    id,
                    "",
                    "",
                    "",
                    newUTime,
                    newUTime,
                    "",
                    "",
                    ArrayList(),
                    recordData.progress ?: 0f,
                    ArrayList(),
                    deleted = false
                )
                // The remote fraction is scaled, so 0.4 becomes 40. When it is null, the existing
                // local progress is kept, or 0 for a new row.
                recordData.progress?.let {
                    newEntity.progress = recordData.progress * 100f
                }
                newEntity.u_time = newUTime
                newEntity.compete_url = recordData.colored
                newEntity.thumbnail = recordData.thumbnail
                newEntity.numberFile = recordData.number_file
                newEntity.coloredNumbers = ArrayList()
                newEntity.syncState = "synced"
                // The cached animated thumbnail is dropped when the status category changes, for
                // example 40 to 100 moves from 2 to 1.
                if (progressStatus(newEntity.progress) != progressStatus(oldProgress)) {
                    val file = StoragePaths.animThumb(id)
                    file.takeIf { it.exists() }?.delete()
                }
                // Counts only works that reach exactly 100 in this pass: 60 to 100 counts, while
                // 100 to 100 does not.
                if (newEntity.progress == 100f && oldProgress < newEntity.progress) {
                    countWorkCompleted++
                }
                updatedEntity.add(newEntity)
            } else if (newUTime == localUTime && newUTime > 0 && localEntity != null) {
                localEntity.syncState = "synced"
                unchangeEntities.add(localEntity)
            }
        }
        if (unchangeEntities.isNotEmpty()) {
            DatabaseHolder.instance.database.imgDetailDao().insertAll(unchangeEntities)
            // Only ids with progress above zero are passed to removeMaterials, and only if
            // getRepublishLogic returns an instance.
            RepublishLogic.getRepublishLogic()?.removeMaterials(unchangeEntities.filter { it.progress > 0f }.map { it.id })
        }
        if (updatedEntity.isNotEmpty()) {
            DatabaseHolder.instance.database.imgDetailDao().insertAll(updatedEntity)
            RepublishLogic.getRepublishLogic()?.removeMaterials(updatedEntity.filter { it.progress > 0f }.map { it.id })
            // Finished ids use progress >= 100, while countWorkCompleted requires exactly 100.
            val finishIds =
                updatedEntity.filter { it.progress >= 100f }.map { it.id }
            if (finishIds.isNotEmpty()) {
                // Maps each finished id to its colored image URL for the event's thumbnailMap.
                val urlDict = ArrayMap<String, String>()
                for (entity in updatedEntity) {
                    if (entity.progress >= 100f) {
                        urlDict[entity.id] = entity.compete_url
                    }
                }

                AppScopes.appScope.launch(Dispatchers.IO) {
                    // unlockImage is called once with the total count, before the completion event
                    // is posted.
                    if (countWorkCompleted > 0) {
                        CollectViewModel.unlockImage(
                            "gallery_scr",
                            countWorkCompleted
                        )
                    }
                    EventDispatcher.postImgChange(
                        ColorImgChangeEvent(
                            "",
                            100f,
                            "color_sync_remote_complete",
                            ids = finishIds,
                            thumbnailMap = urlDict,
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads every id returned by findAllIds and returns null when there are none; otherwise it
     * returns one post entry per row found.
     */
    fun getPendingSyncData(): List<UserPostSyncTypeData>? {
        val pendingSyncIds = DatabaseHolder.instance.database.imgDetailDao().findAllIds() ?: return null
        if (pendingSyncIds.isEmpty()) return null
        val items = DatabaseHolder.instance.database.imgDetailDao().findByIdList(pendingSyncIds)
        val pendingSyncData = mutableListOf<UserPostSyncTypeData>()
        items?.forEach {
            pendingSyncData.add(toUserPostData(it))
        }
        return pendingSyncData
    }

    /** 标记成功 */
    fun markSynced(list: List<String>) {
        if (list.isEmpty()) return
        // The rows are first set to the "synced" state and then deleted by the same ids.
        DatabaseHolder.instance.database.imgDetailDao().updateStateByIds(list, "synced")
        DatabaseHolder.instance.database.imgDetailDao().deleteByIdList(list)
    }

    private fun toUserPostData(imgEntity: ImgDetailEntity): UserPostSyncTypeData {
        return UserPostSyncTypeData().apply {
            record_key = imgEntity.id
            record_type = PaintActionType.PAINT.value
            client_side_u_time = imgEntity.u_time
            // Deleted rows are sent with the DELETE action and empty data. Other rows send
            // progress as a fraction, so 75 becomes 0.75, together with their colored numbers.
            if (imgEntity.deleted) {
                action = RecordMode.DELETE.value
                data = ArrayMap<String, Any?>()
            } else {
                action = RecordMode.NORMAL.value
                data = ArrayMap<String, Any?>().also {
                    it["progress"] = imgEntity.progress / 100f
                    it["colored_numbers"] = imgEntity.coloredNumbers
                }
            }
        }
    }

    /** 1：已完成，0：未开始，2：进行中 */
    private fun progressStatus(progress: Float): Int {
        // Comparisons are exact, so only exactly 100 or 0 match; 99.9 falls into the in-progress
        // status 2.
        return when {
            progress == 100f -> 1
            progress == 0f -> 0
            else -> 2
        }
    }
}
