/*
 * Adds three nullable text columns, `title`, `description` and `photo_url`, to `img_detail_list`,
 * one ALTER statement each; existing rows hold NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddTitleDescriptionPhotoUrlColumns : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `title` TEXT """.trimIndent())
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `description` TEXT """.trimIndent())
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `photo_url` TEXT """.trimIndent())
    }
}
