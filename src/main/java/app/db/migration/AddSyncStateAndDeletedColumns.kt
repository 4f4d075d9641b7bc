/*
 * Adds sync-tracking columns to three tables. `img_detail_list`, `bonus_list` and
 * `user_ach_behavior` each gain a nullable `syncState`, and `img_detail_list` also gains `deleted`
 * and `number_file`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddSyncStateAndDeletedColumns : SqlMigration() {

    override fun migrate(database: SupportSQLiteDatabase) {
        // `deleted` is non-null with a default of 0, so every existing row starts at 0.
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `deleted` INTEGER NOT NULL default 0 """.trimIndent())
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `syncState` TEXT """.trimIndent())
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `number_file` TEXT """.trimIndent())

        database.execSQL("""ALTER TABLE `bonus_list` ADD `syncState` TEXT """.trimIndent())

        database.execSQL("""ALTER TABLE `user_ach_behavior` ADD `syncState` TEXT """.trimIndent())
        // A nullable integer `u_time` is added to `user_ach_behavior`, and existing rows hold
        // NULL.
        database.execSQL("""ALTER TABLE `user_ach_behavior` ADD `u_time` INTEGER""".trimIndent())
    }
}
