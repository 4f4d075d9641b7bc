/*
 * Adds a non-null `completeNum` text column to `img_detail_list`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddCompleteNumColumn : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default for a NOT NULL column added by ALTER, and existing rows receive
        // the text '[]' from it.
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `completeNum` TEXT NOT NULL DEFAULT '[]' """.trimIndent())
    }
}
