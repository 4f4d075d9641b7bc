/*
 * Declares storage of user achievement behavior entries: single and bulk insert, listing, deletion
 * by state and a sync-state update. findAll may return null, and so may its elements.
 */
package app.data.dao

import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity

interface UserAchBehaviorDao {
    fun insert(userAchBehaviorEntity: UserAchBehaviorEntity)

    fun insertAll(userAchBehaviorEntity: List<UserAchBehaviorEntity>)

    fun findAll(): List<UserAchBehaviorEntity?>?

    fun deleteByState(state: String)

    /**
     * Gives every row the same sync state.
     */
    fun updateSyncState(state: String)
}
