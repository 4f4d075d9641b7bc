/*
 * Adds a nullable integer `first_clk_color` column to `img_event`; existing rows hold NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class AddFirstClkColorColumn : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""ALTER TABLE `img_event` ADD `first_clk_color` INTEGER """.trimIndent())
    }
}
