package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One schema step. It carries no version numbers: MigrationWrapper gives each step the next pair.
 */
abstract class SqlMigration {
    abstract fun migrate(database: SupportSQLiteDatabase)
}
