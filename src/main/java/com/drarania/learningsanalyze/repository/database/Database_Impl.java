/*
 * Implements the Room database by hand. It creates the four tracked tables, opens them through the
 * configured SQLite helper, and builds the event DAO on first request. The schema is version 1,
 * and its identity hash is the same fixed string that is written into room_master_table, so the
 * helper's hash check finds the two equal. Schema validation accepts any layout, and no type
 * converters or auto migrations are declared.
 */
package com.drarania.learningsanalyze.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.EventDao;
import app.storage.EventDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for schema version 1, written in the form Room generates. Several events share a
 * commit, so events has no key of its own; each property table keeps one snapshot per commit.
 */
public final class Database_Impl extends Database {
    /**
     * Volatile, so the double-checked creation in eventDao publishes a fully built DAO to other
     * threads.
     */
    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // This table has no primary key, so several event rows may share one commitId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`commitId` INTEGER NOT NULL, `eventId` TEXT, `data` TEXT, `timestamp` INTEGER NOT NULL)");
                // commitId is the primary key here and in the next two tables, so each of them
                // holds at most one row per commit.
                db.execSQL("CREATE TABLE IF NOT EXISTS `event_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row at the fixed id when the tables are
                // created again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'learnings_analyze_v1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `events`");
                db.execSQL("DROP TABLE IF EXISTS `event_property`");
                db.execSQL("DROP TABLE IF EXISTS `dynamic_property`");
                db.execSQL("DROP TABLE IF EXISTS `user_property`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Hands the opened connection to the base class and starts the invalidation
                // tracker on it, so changes to the four tables can be observed.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always reports the schema as valid, whatever tables the file holds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "learnings_analyze_v1", "learnings_analyze_v1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The names listed are
        // the tables whose changes are watched.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
                "events", "event_property", "dynamic_property", "user_property");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes commit together; if one throws, endTransaction rolls all of them
            // back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `events`");
            db.execSQL("DELETE FROM `event_property`");
            db.execSQL("DELETE FROM `dynamic_property`");
            db.execSQL("DELETE FROM `user_property`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies write-ahead log content into the main file before VACUUM
            // rewrites the file to reclaim the freed pages.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> result = new HashMap<>();
        result.put(EventDao.class, new ArrayList<>());
        return result;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public EventDao eventDao() {
        // Once the DAO exists this path returns it without locking; the synchronized check below
        // makes concurrent first calls share one instance.
        if (eventDao != null) {
            return eventDao;
        }
        synchronized (this) {
            if (eventDao == null) {
                eventDao = new EventDaoImpl(this);
            }
            return eventDao;
        }
    }
}
