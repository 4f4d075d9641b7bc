/*
 * Creates `test_pic_event` keyed by `createTime`, so two events with the same createTime value
 * conflict on insert; all four columns are NOT NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class CreateTestPicEventTable : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `test_pic_event` (`createTime` INTEGER NOT NULL, `id` TEXT NOT NULL, `actionType` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`createTime`))""".trimIndent()
        )
    }
}
