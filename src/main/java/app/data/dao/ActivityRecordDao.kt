/*
 * Declares lookup, saving and counting of activity records, including a count that leaves out the
 * given ids.
 */
package app.data.dao

import com.minovex.bussiness.active.ActivityRecordData

interface ActivityRecordDao {
    fun findById(id: String?): ActivityRecordData?

    fun save(data: ActivityRecordData?)

    fun count(): Int

    fun countNotIn(notIds: List<String>): Int
}
