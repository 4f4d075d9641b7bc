/*
 * Declares storage of test picture events: lookup by action type and id, insert, counting before a
 * time, listing, and deletion by creation time.
 */
package app.data.dao

import com.minovex.bussiness.library.test_paint.TestPicEventEntity

interface TestPicEventDao {

	fun findByActionAndId(actionType: String?, id: String?): TestPicEventEntity?

	fun insert(testPicEventEntity: TestPicEventEntity?)

	fun countBefore(time: Long): Int

    fun findAll(): List<TestPicEventEntity?>?

    fun deleteByCreateTime(createTime: Long)

}
