/*
 * Declares reads of image state entities by id, by list or by array, an id filter and a suspend
 * existence check. The companion forwards each call to the database's DAO.
 */
package app.data.dao

import app.database.DatabaseHolder
import com.minovex.bussiness.color.entity.ImgStateEntity

interface ImgStateDao {
    /**
     * The list and its elements are both nullable, so callers must check both.
     */
    fun findByIdArray(ids: Array<String>): List<ImgStateEntity?>?

    fun findByIds(ids: List<String>): List<ImgStateEntity?>?

    fun findById(id: String): ImgStateEntity?

    fun filterKnownIds(ids: List<String>): List<String>

    suspend fun countById(id: String): Int

    /**
     * True only when countById returns zero or less.
     */
    suspend fun checkImageNotExists(id: String): Boolean {
        return countById(id) <= 0
    }

    // Shared instance that forwards every call to the database's DAO.
    companion object ImgStateDaoProxy : ImgStateDao {
        /**
         * Fetched once, on first use of the companion.
         */
        private val delegate = DatabaseHolder.instance.database.imgStateDao()

        override fun findByIdArray(ids: Array<String>): List<ImgStateEntity?>? {
            return delegate.findByIdArray(ids)
        }

        override fun findByIds(ids: List<String>): List<ImgStateEntity?>? {
            return delegate.findByIds(ids)
        }

        override fun findById(id: String): ImgStateEntity? {
            return delegate.findById(id)
        }

        override fun filterKnownIds(ids: List<String>): List<String> {
            return delegate.filterKnownIds(ids)
        }

        override suspend fun countById(id: String): Int {
            return delegate.countById(id)
        }

        /**
         * Calls the delegate's own check rather than the interface default, so any override there
         * applies.
         */
        override suspend fun checkImageNotExists(id: String): Boolean {
            return delegate.checkImageNotExists(id)
        }
    }
}
