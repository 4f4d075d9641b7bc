/*
 * Declares storage of image event entities, read by id, inserted or updated.
 */
package app.data.dao

import com.minovex.bussiness.common.db.ImageEventEntity

interface ImageEventDao {
	fun findById(id: String): ImageEventEntity?

	suspend fun countById(id: String): Int

	/**
	 * True only when countById returns zero or less; it suspends because countById does.
	 */
	suspend fun checkImageNotExists(id: String): Boolean {
		return countById(id) <= 0
	}

	fun insert(imageEventEntity: ImageEventEntity)

	fun update(imageEventEntity: ImageEventEntity)
}
