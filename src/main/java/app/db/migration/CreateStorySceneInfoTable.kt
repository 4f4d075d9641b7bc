/*
 * Creates `story_scene_info`, keyed by text `id`; every other column is nullable, so a row needs
 * only an id.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 存储分镜相关信息
 */
class CreateStorySceneInfoTable : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `story_scene_info` (`id` TEXT NOT NULL, `music` TEXT, `story_id` TEXT, `paint_id` TEXT, `status` TEXT, `text_content` TEXT, PRIMARY KEY(`id`))""".trimIndent()
        )
    }

}
