/*
 * Defines a migration whose migrate step runs no SQL, leaving the schema unchanged.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

class EmptyMigration : SqlMigration() {
    override fun migrate(database: SupportSQLiteDatabase) {
    }
}
