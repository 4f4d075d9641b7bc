/*
 * Adds `liked` to `img_detail_list` as a non-null integer, and existing rows get 0 through the
 * default.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddLikedColumn : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """ALTER TABLE `img_detail_list` ADD COLUMN `liked` INTEGER NOT NULL DEFAULT 0 """.trimIndent()
        )
    }

}
