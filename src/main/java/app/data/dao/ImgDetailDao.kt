/*
 * Declares the queries and writes for image detail records. These are single and bulk inserts,
 * updates, lookup and deletion by id, paged complete and in-progress lists, time-window finds and
 * counts, and state changes. The companion exposes all of them, so callers can write
 * ImgDetailDao.findById(id) without holding a DAO. The companion gets the real DAO from
 * DatabaseHolder once and passes each call and result straight through, adding no logic. Several
 * reads come in pairs, one nullable and one non-null, so callers must pick the variant whose empty
 * case they handle.
 */
package app.data.dao

import app.database.DatabaseHolder
import com.minovex.bussiness.color.entity.ImgDetailEntity

interface ImgDetailDao {
	fun insertOne(imgDetailEntity: ImgDetailEntity):Long

	/**
	 * Non-null counterpart of findAllNullable, as getAllIds is for findAllIds.
	 */
	fun getAllEntities(): List<ImgDetailEntity>

	fun insertAll(imgDetailEntityList: List<ImgDetailEntity>)

	fun update(imgDetailEntity: ImgDetailEntity)

	fun deleteByIdList(idList: List<String>)

	/**
	 * May return null, unlike findAllByIds, which is declared non-null; callers need to handle
	 * both null and an empty list.
	 */
	fun findByIdList(ids: List<String>):List<ImgDetailEntity>?

	fun findFirst(): ImgDetailEntity?

	fun findRecent(count: Int): List<ImgDetailEntity>?

	fun findBetween(minTime: Long, maxTime: Long): List<ImgDetailEntity>?

	fun findLatest(): List<ImgDetailEntity>?

	fun getCompleteList(offset: Int, count: Int = 100): List<ImgDetailEntity>?

	fun findAllNullable(): List<ImgDetailEntity>?

    fun findAllByIds(ids: List<String>): List<ImgDetailEntity>

    /**
     * Both paged reads default count to 100; for example, getInProgressList(200) asks the delegate
     * for offset 200 with count 100.
     */
    fun getInProgressList(offset: Int, count: Int = 100): List<ImgDetailEntity>?

    fun findAllIds(): List<String>?

	fun countBefore(time1610: Long): Int

	fun countAll():Int

	fun getAllIds(): List<String>

	fun countBetween(startTime: Long, endTime: Long): Int

	fun countCompleted(): Int

	fun removeByIds(ids: List<String>)

	/**
	 * Takes no id filter, unlike updateStateByIds; the implementation decides which rows it
	 * touches.
	 */
	fun updateState(state: String)

	fun updateStateByIds(idList: List<String>, state: String)

	fun countInProgress(): Int

	fun findById(id: String):ImgDetailEntity?

	// Shared instance that forwards every call to the database's DAO.
	companion object ImgDetailDaoProxy : ImgDetailDao {
		// Resolved once, when the companion is first used, so DatabaseHolder.instance and its
		// database must already be usable by then; every later call reuses this DAO.
		private val delegate: ImgDetailDao= DatabaseHolder.instance.database.imgDetailDao()
		override fun insertOne(imgDetailEntity: ImgDetailEntity):Long {
			return delegate.insertOne(imgDetailEntity)
		}

		override fun getAllEntities(): List<ImgDetailEntity> {
			return delegate.getAllEntities()
		}

		override fun insertAll(imgDetailEntityList: List<ImgDetailEntity>) {
			delegate.insertAll(imgDetailEntityList)
		}

		override fun update(imgDetailEntity: ImgDetailEntity) {
			delegate.update(imgDetailEntity)
		}

		override fun deleteByIdList(idList: List<String>) {
			delegate.deleteByIdList(idList)
		}

		override fun findByIdList(ids: List<String>): List<ImgDetailEntity>? {
			return delegate.findByIdList(ids)
		}

		override fun findFirst(): ImgDetailEntity? {
			return delegate.findFirst()
		}

		override fun findRecent(count: Int): List<ImgDetailEntity>? {
			return delegate.findRecent(count)
		}

		override fun findBetween(minTime: Long, maxTime: Long): List<ImgDetailEntity>? {
			return delegate.findBetween(minTime, maxTime)
		}

		override fun findLatest(): List<ImgDetailEntity>? {
			return delegate.findLatest()
		}

		// Overrides cannot restate defaults, so callers that omit count still get 100 from the
		// interface declaration.
		override fun getCompleteList(offset: Int, count: Int): List<ImgDetailEntity>? {
			return delegate.getCompleteList(offset, count)
		}

		override fun findAllNullable(): List<ImgDetailEntity>? {
			return delegate.findAllNullable()
		}

        override fun findAllByIds(ids: List<String>): List<ImgDetailEntity> {
            return delegate.findAllByIds(ids)
        }

        override fun getInProgressList(offset: Int, count: Int): List<ImgDetailEntity>? {
            return delegate.getInProgressList(offset, count)
        }

        override fun findAllIds(): List<String>? {
            return delegate.findAllIds()
        }

        override fun countBefore(time1610: Long): Int {
            return delegate.countBefore(time1610)
        }

        override fun getAllIds(): List<String> {
            return delegate.getAllIds()
        }

        override fun removeByIds(ids: List<String>) {
            delegate.removeByIds(ids)
        }

        override fun countBetween(startTime: Long, endTime: Long): Int {
            return delegate.countBetween(startTime, endTime)
        }

        override fun countCompleted(): Int {
            return delegate.countCompleted()
        }

        override fun updateState(state: String) {
            delegate.updateState(state)
        }

        override fun updateStateByIds(idList: List<String>, state: String) {
            delegate.updateStateByIds(idList, state)
        }

        override fun countInProgress(): Int {
            return delegate.countInProgress()
        }

        override fun findById(id: String): ImgDetailEntity? {
			return delegate.findById(id)
		}

        override fun countAll(): Int {
            return delegate.countAll()
        }
    }
}
