/*
 * Adds `repeatInfo` (nullable text) and `repeatCount` (non-null integer) to `user_ach_behavior`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddRepeatInfoColumns : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `user_ach_behavior` ADD `repeatInfo` TEXT """.trimIndent())
        // Existing rows get 0 from the default, which SQLite requires for a NOT NULL column added
        // this way.
        database.execSQL("""ALTER TABLE `user_ach_behavior` ADD  `repeatCount` INTEGER DEFAULT 0 NOT NULL """.trimIndent())
    }
}
