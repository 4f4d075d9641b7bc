/*
 * Declares storage for bonus entities. It covers reading all rows, the remaining rows or rows by
 * id, inserting one or many, setting state for all rows or for listed ids, and counting remaining
 * and in-progress rows.
 */
package app.data.dao

import com.minovex.bussiness.achievement.entity.BonusEntity

interface BonusDao {
    fun findAll(): List<BonusEntity>?

    fun findRemaining(): List<BonusEntity>

    fun findByIds(ids: List<String>): List<BonusEntity>

    fun updateState(state: String)

    fun updateStateByIds(idList: List<String>, state: String)

    fun insert(bonusEntity: BonusEntity)

    fun insertAll(bonusEntices: List<BonusEntity>)

    fun countRemaining(): Int

    fun countInProgress(): Int
}
