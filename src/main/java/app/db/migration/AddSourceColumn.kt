/*
 * Adds a nullable `source` text column to `img_detail_list`; existing rows hold NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddSourceColumn : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD COLUMN `source` TEXT """.trimIndent())
    }
}
