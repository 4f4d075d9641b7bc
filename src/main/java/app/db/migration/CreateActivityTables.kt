/*
 * Creates the `activity_info` and `activity_record` tables, each keyed by a text `id`, and adds
 * `related_activity_id` to `img_detail_list`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *@description 添加活动相关表结构
 */
class CreateActivityTables : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `activity_info` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT, PRIMARY KEY(`id`))""".trimIndent()
        )
        // Only `id` and `type` are required here; the time, duration, color count and status
        // columns may be NULL.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `activity_record` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `created_time` INTEGER, `last_modified_time` INTEGER, `paint_duration` INTEGER, `paint_color_count` INTEGER, `status` INTEGER, PRIMARY KEY(`id`))""".trimIndent()
        )
        database.execSQL("""ALTER TABLE `img_detail_list` ADD COLUMN `related_activity_id` TEXT """.trimIndent())
    }
}
