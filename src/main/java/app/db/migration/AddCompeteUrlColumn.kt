/*
 * Adds a nullable `compete_url` text column to `img_detail_list`; existing rows hold NULL there.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddCompeteUrlColumn : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `compete_url` TEXT """.trimIndent())
    }
}
