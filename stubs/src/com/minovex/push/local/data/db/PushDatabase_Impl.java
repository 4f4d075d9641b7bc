// Stand-in for the in-house push SDK's local push database (com.minovex.push.local.data.db): the
// implementation Room's builder looks up, in the style of Room's generated code.
package com.minovex.push.local.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import push.dao.PushDao;
import push.dao.PushRecordDaoImpl;

public final class PushDatabase_Impl extends PushDatabase {

    private volatile PushDao pushDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "push", "push_content");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `randomDelayInterval` INTEGER NOT NULL, `eventId` TEXT, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contents` TEXT, `extension` TEXT, `disturbType` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_content` (`contentId` TEXT NOT NULL, `title` TEXT, `content` TEXT, `largeIconRes` INTEGER NOT NULL, `largeIconResName` TEXT, `largeIconFilePath` TEXT, `contentImageRes` INTEGER NOT NULL, `contentImageResName` TEXT, `contentImageFilePath` TEXT, `sound` TEXT, `vibration` INTEGER NOT NULL, `normalFloat` INTEGER NOT NULL, `bgColor` TEXT, `btnBgColor` TEXT, `btnContent` TEXT, `bgImageRes` INTEGER NOT NULL, `bgImageResName` TEXT, `bgImageFilePath` TEXT, PRIMARY KEY(`contentId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room's own implementations store a hash of the schema here; this stub stores the
                // fixed name that it also gives RoomOpenHelper as both hashes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'local_push_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `push`");
                db.execSQL("DROP TABLE IF EXISTS `push_content`");
            }

            // Room's own implementations run each registered database callback's onCreate here;
            // this stub runs none.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Room's own implementations compare each table with its expected columns and report a
            // mismatch; this stub accepts any schema it finds.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "local_push_1", "local_push_1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `push`");
            db.execSQL("DELETE FROM `push_content`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(PushDao.class, PushRecordDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return new ArrayList<>();
    }

    @Override
    public PushDao pushDao() {
        if (pushDao != null) {
            return pushDao;
        }
        synchronized (this) {
            if (pushDao == null) {
                pushDao = new PushRecordDaoImpl(this);
            }
            return pushDao;
        }
    }
}
