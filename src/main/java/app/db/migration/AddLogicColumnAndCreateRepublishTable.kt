/*
 * Adds a nullable `logic` text column to `img_detail_list` and creates the `republish` table keyed
 * by `paint_id`, so each paint id holds at most one row.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddLogicColumnAndCreateRepublishTable : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD COLUMN `logic` TEXT """.trimIndent())
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `republish` (`paint_id` TEXT NOT NULL, `difficulty` TEXT NOT NULL, `content_tag` TEXT NOT NULL, `operation_tag` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`paint_id`))""".trimIndent()
        )
    }
}
