/*
 * Adds nullable text columns to two tables, `difficulty` on `img_detail_list` and `source_pic_id`
 * on `img_event`, both NULL for existing rows.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddDifficultyAndSourcePicIdColumns : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD COLUMN `difficulty` TEXT """.trimIndent())
        database.execSQL("""ALTER TABLE `img_event` ADD COLUMN `source_pic_id` TEXT""".trimIndent())
    }
}
