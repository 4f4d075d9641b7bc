/*
 * Creates `user_ach_behavior`, keyed by text `key`, and `bonus_list`, keyed by `id`; IF NOT EXISTS
 * leaves either table untouched when it already exists.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 *@description 添加成就、bonus 记录表
 */
class CreateUserAchBehaviorAndBonusListTables : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `user_ach_behavior` (`key` TEXT NOT NULL, `count` INTEGER NOT NULL, `ids` TEXT, `reachAchInfo` TEXT, PRIMARY KEY(`key`))""".trimIndent()
        )

        // Every `bonus_list` column is NOT NULL with no default, so inserts must supply all five.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `bonus_list` (`id` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `source` TEXT NOT NULL, `u_time` INTEGER NOT NULL, `c_time` INTEGER NOT NULL, PRIMARY KEY(`id`))""".trimIndent()
        )
    }
}
