package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Numbers the steps in the order they are created: the first goes from startVersion to
 * startVersion + 1, the next from there, and so on.
 */
class MigrationWrapper(private var version: Int) {

    fun createMigration(step: SqlMigration): Migration {
        val from = version++
        return object : Migration(from, version) {
            override fun migrate(db: SupportSQLiteDatabase) = step.migrate(db)
        }
    }
}
