/*
 * Adds two nullable columns to `img_detail_list`, then creates single and composite indexes on
 * `user_ach_behavior` and `img_detail_list`. Each index uses IF NOT EXISTS, so an index that is
 * already present is left in place. The `syncState` and `deleted` indexes need those columns to
 * exist, and AddSyncStateAndDeletedColumns adds them, so that migration must run before this one.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddIndexesAndAnimationColumns : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """ALTER TABLE `img_detail_list` ADD COLUMN `hidden_line` INTEGER""".trimIndent()
        )

        database.execSQL(
            """ALTER TABLE `img_detail_list` ADD COLUMN `animation` TEXT""".trimIndent()
        )

        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_user_ach_behavior_key` ON `user_ach_behavior` (`key`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_user_ach_behavior_syncState` ON `user_ach_behavior` (`syncState`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_progress` ON `img_detail_list` (`progress`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_u_time` ON `img_detail_list` (`u_time`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_deleted` ON `img_detail_list` (`deleted`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_syncState` ON `img_detail_list` (`syncState`)""")
        // A composite index lets SQLite serve a filter on `progress` together with `deleted` from
        // one index, and the next statement does the same for `u_time` with `deleted`.
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_progress_deleted` ON `img_detail_list` (`progress`, `deleted`)""")
        database.execSQL("""CREATE INDEX IF NOT EXISTS `index_img_detail_list_u_time_deleted` ON `img_detail_list` (`u_time`, `deleted`)""")
    }

}
