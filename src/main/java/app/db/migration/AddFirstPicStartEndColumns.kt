/*
 * Adds nullable integer columns `first_pic_start` and `first_pic_end` to `img_event`, with one
 * ALTER per column because SQLite adds one column per statement.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddFirstPicStartEndColumns : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_event` ADD `first_pic_start` INTEGER""".trimIndent())
        database.execSQL("""ALTER TABLE `img_event` ADD `first_pic_end` INTEGER""".trimIndent())
    }
}
