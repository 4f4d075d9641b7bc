/*
 * Declares lookup by id and saving of activity info records; both accept null.
 */
package app.data.dao

import com.minovex.bussiness.active.ActivityInfoData

interface ActivityInfoDao {
    fun findById(id: String?): ActivityInfoData?

    fun save(data: ActivityInfoData?)
}
