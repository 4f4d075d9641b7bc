/*
 * Declares storage for republish material held in a large pool and a small pool. Each pool can be
 * listed and counted, and the store also supports clearing, removal by id and bulk insert. The
 * companion forwards to the shared DAO and, after each of the three writes, logs both pool counts.
 */
package app.data.dao

import logging.AppLogger
import com.minovex.bussiness.library.entity.RepublishEntity

interface RepublishMaterialDao {
    fun findAllLarge(): List<RepublishEntity>

    fun countLarge(): Int

    fun findAllSmall(): List<RepublishEntity>

    fun countSmall(): Int

    fun clear(): Int

    fun removeByIds(ids: List<String>): Int

    fun insertAll(entities: List<RepublishEntity>)

    // Shared instance that forwards to the database's DAO and logs pool sizes after each change.
    companion object RepublishMaterialDaoProxy : RepublishMaterialDao {
        // Top-level value from RepublishMaterialDaoProvider, read once when this companion
        // initializes.
        private val delegate = dao

        override fun findAllLarge(): List<RepublishEntity> {
            return delegate.findAllLarge()
        }

        override fun countLarge(): Int {
            return delegate.countLarge()
        }

        override fun findAllSmall(): List<RepublishEntity> {
            return delegate.findAllSmall()
        }

        override fun countSmall(): Int {
            return delegate.countSmall()
        }

        override fun clear(): Int {
            // Logging runs after the write, so the counts reflect the new state.
            val result: Int = delegate.clear()
            logStatistics("clear")
            return result
        }

        override fun removeByIds(ids: List<String>): Int {
            val result: Int = delegate.removeByIds(ids)
            logStatistics("remove")
            return result
        }

        override fun insertAll(entities: List<RepublishEntity>) {
            delegate.insertAll(entities)
            logStatistics("insert")
        }

        // Each call makes two extra count queries on the caller's thread.
        private fun logStatistics(operation: String) {
            AppLogger.info(
                "RepublishMaterialDao",
                "statistics: " + operation + " 素材大池(" + countLarge() + "), 素材小池(" + countSmall() + ")"
            )
        }
    }
}
