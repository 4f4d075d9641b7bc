/*
 * Creates the `album_ach_info` table keyed by text `id`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *@description 添加图集相关表结构
 */
class CreateAlbumAchInfoTable : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The count, time and `alerted` integer columns are NOT NULL with no defaults, so every
        // insert must supply them. The text columns other than `id` may be NULL.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `album_ach_info` (`id` TEXT NOT NULL, `time` INTEGER, `thumb` TEXT,  `icon` TEXT, `pic_open_count` INTEGER NOT NULL, `pic_finish_count` INTEGER NOT NULL, `active_time` INTEGER NOT NULL, `recent_11_5_color_time` INTEGER NOT NULL, `longest_color_time` INTEGER NOT NULL, `bg_url` TEXT,  `category` TEXT, `desc_key` TEXT, `alerted` INTEGER NOT NULL, PRIMARY KEY(`id`))""".trimIndent()
        )
    }
}
