/*
 * Supplies a default merge that splits remote records by status and applies normal records before
 * deletions, so each sync type implements only those two steps.
 */
package app.sync

import app.replay.model.RecordStatus
import com.minovex.bussiness.setting.sync.entity.UserSyncTypeData

interface SyncAction {

    suspend fun deleteItems(items: List<UserSyncTypeData>)

    suspend fun applyItems(items: List<UserSyncTypeData>)

    suspend fun mergeData(items: List<UserSyncTypeData>) {
        val normal = mutableListOf<UserSyncTypeData>()
        val delete = mutableListOf<UserSyncTypeData>()

        for (item in items) {
            // Records with any status other than NORMAL or DELETE are skipped.
            when(item.status) {
                RecordStatus.NORMAL.value -> {
                    normal.add(item)
                }
                RecordStatus.DELETE.value -> {
                    delete.add(item)
                }
            }
        }

        applyItems(normal)

        // applyItems runs even with an empty list, but deleteItems runs only when at least one
        // deletion exists.
        if (delete.isEmpty()) {
            return
        }

        deleteItems(delete)
    }
}
