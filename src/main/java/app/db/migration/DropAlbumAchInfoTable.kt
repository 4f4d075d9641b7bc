/*
 * Drops `album_ach_info`; IF EXISTS makes it a no-op when the table is absent.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 删除成就图集表
 */
class DropAlbumAchInfoTable : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS 'album_ach_info'")
    }
}
