/*
 * Adds a nullable `operation_tag` text column to `img_detail_list`; existing rows hold NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddOperationTagColumn : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `operation_tag` TEXT """.trimIndent())
    }
}
