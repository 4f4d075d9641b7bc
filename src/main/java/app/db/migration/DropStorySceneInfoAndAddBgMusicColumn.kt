/*
 * Drops `story_scene_info` and adds a nullable `bgMusic` text column to `img_detail_list`.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class DropStorySceneInfoAndAddBgMusicColumn : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Without IF EXISTS this statement throws when the table is absent.
        database.execSQL("""DROP TABLE `story_scene_info`""".trimIndent())
        database.execSQL("""ALTER TABLE `img_detail_list` ADD `bgMusic` TEXT """.trimIndent())
    }
}
