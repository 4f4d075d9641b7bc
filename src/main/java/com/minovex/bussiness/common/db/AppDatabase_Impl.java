/*
 * Defines the concrete Room database behind AppDatabase: eight tables at schema version 23, nine
 * DAO accessors and a way to wipe all rows. Room calls createOpenHelper once; as the SQLite file
 * is created, migrated or opened, the helper routes those events to the delegate. The delegate
 * creates or drops the tables, checks the live schema against the expected shape, and on open
 * stores the connection and starts the invalidation tracker. Each DAO getter builds its
 * implementation on first use and caches it in a volatile field, locking on this. clearAllTables
 * empties every table in one transaction, then compacts the file.
 */
package com.minovex.bussiness.common.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ActivityInfoDao;
import app.data.dao.ActivityInfoDaoImpl;
import app.data.dao.ActivityRecordDao;
import app.data.dao.ActivityRecordDaoImpl;
import app.data.dao.BonusDao;
import app.data.dao.BonusListDao;
import app.data.dao.ImageEventDao;
import app.data.dao.ImageEventDaoImpl;
import app.data.dao.ImgDetailDao;
import app.data.dao.ImgDetailDaoImpl;
import app.data.dao.ImgStateDao;
import app.data.dao.ImgStateDaoImpl;
import app.data.dao.RepublishDaoImpl;
import app.data.dao.RepublishMaterialDao;
import app.data.dao.TestPicEventDao;
import app.data.dao.TestPicEventDaoImpl;
import app.data.dao.UserAchBehaviorDao;
import app.data.dao.UserAchBehaviorDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DAO getters, the delegate callbacks and clearAllTables rely on state inherited from
 * RoomDatabase: mDatabase, mCallbacks and the open helper returned by createOpenHelper.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field is volatile so the unlocked first read in its getter sees a fully built
     * instance once another thread has published it inside the synchronized block.
     */
    private volatile ImgDetailDao imgDetailDao;

    private volatile ImgStateDao imgStateDao;

    private volatile ImageEventDao imageEventDao;

    private volatile UserAchBehaviorDao userAchBehaviorDao;

    private volatile BonusDao bonusDao;

    private volatile TestPicEventDao testPicEventDao;

    private volatile RepublishMaterialDao republishMaterialDao;

    private volatile ActivityInfoDao activityInfoDao;

    private volatile ActivityRecordDao activityRecordDao;

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no FTS shadow tables and no database views are declared
        // here.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // These eight names are the tables the tracker watches for changes. A table created in
        // createAllTables but missing here would never notify observers when its rows change.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "img_detail_list", "img_event", "user_ach_behavior", "bonus_list", "test_pic_event", "activity_info", "activity_record", "republish");
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 23 passed to the delegate is the schema version. When the stored version is lower,
        // Room looks for migrations from that version. If destructive fallback is allowed and none
        // are found, it calls dropAllTables and then createAllTables.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(23) {

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The column types and NOT NULL flags here must agree exactly with
                // columnsOfImgDetailList in onValidateSchema. For example, hidden_line is declared
                // INTEGER without NOT NULL, matching notNull false there. Adding NOT NULL on only
                // one side would fail validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `img_detail_list` (`id` TEXT NOT NULL, `line_type` TEXT NOT NULL, `size_type` TEXT NOT NULL, `color_type` TEXT NOT NULL, `u_time` INTEGER NOT NULL, `c_time` INTEGER NOT NULL, `zipUrl` TEXT NOT NULL, `regionZipUrl` TEXT, `coloredNumbers` TEXT NOT NULL, `progress` REAL NOT NULL, `categories` TEXT NOT NULL, `attachInfo` TEXT NOT NULL, `thumbnail` TEXT, `completeNum` TEXT NOT NULL, `bgMusic` TEXT, `title` TEXT, `description` TEXT, `photo_url` TEXT, `compete_url` TEXT, `operation_tag` TEXT, `deleted` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `syncState` TEXT, `number_file` TEXT, `related_activity_id` TEXT, `source` TEXT, `difficulty` TEXT, `logic` TEXT, `hidden_line` INTEGER, `animation` TEXT, PRIMARY KEY(`id`))");
                // Each of the six CREATE INDEX statements must have a twin with the same name and
                // columns in indicesOfImgDetailList. TableInfo.read picks up indices, so an
                // unlisted index makes the found table differ from the expected one.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_progress` ON `img_detail_list` (`progress`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_u_time` ON `img_detail_list` (`u_time`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_deleted` ON `img_detail_list` (`deleted`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_syncState` ON `img_detail_list` (`syncState`)");
                // The two composite indexes put deleted second, after progress or u_time. The
                // validation entries list the columns in that same order.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_progress_deleted` ON `img_detail_list` (`progress`, `deleted`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_img_detail_list_u_time_deleted` ON `img_detail_list` (`u_time`, `deleted`)");
                // img_event is keyed by imgId. Every other column is nullable, so a row can be
                // inserted with only the id and filled in later.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `img_event` (`imgId` TEXT NOT NULL, `cost_time` INTEGER, `cost_hint` INTEGER, `first_clk_color` INTEGER, `first_enter_color` INTEGER, `first_enter_complete` INTEGER, `first_enter_preview` INTEGER, `tag` TEXT, `first_download` INTEGER, `first_download_video` INTEGER, `first_share` INTEGER, `first_share_video` INTEGER, `category` TEXT, `first_pic_start` INTEGER, `first_pic_end` INTEGER, `source_pic_id` TEXT, PRIMARY KEY(`imgId`))");
                // user_ach_behavior is keyed by the text column key. count and repeatCount are the
                // only other NOT NULL columns.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `user_ach_behavior` (`key` TEXT NOT NULL, `count` INTEGER NOT NULL, `ids` TEXT, `syncState` TEXT, `u_time` INTEGER, `repeatCount` INTEGER NOT NULL, `repeatInfo` TEXT, `reachAchInfo` TEXT, PRIMARY KEY(`key`))");
                // This index and the syncState index below are the two entries expected in
                // indicesOfUserAchBehavior.
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_user_ach_behavior_key` ON `user_ach_behavior` (`key`)");
                supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_user_ach_behavior_syncState` ON `user_ach_behavior` (`syncState`)");
                // bonus_list has no indices, and validation expects none.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bonus_list` (`id` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `syncState` TEXT, `source` TEXT NOT NULL, `u_time` INTEGER NOT NULL, `c_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // test_pic_event uses createTime as its primary key. Two events with the same
                // createTime value collide on insert, even when their id differs.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `test_pic_event` (`createTime` INTEGER NOT NULL, `id` TEXT NOT NULL, `actionType` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`createTime`))");
                // activity_info and activity_record share the TEXT id plus type layout. Only
                // activity_record carries timing and count columns, all nullable.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `activity_info` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `activity_record` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `created_time` INTEGER, `last_modified_time` INTEGER, `paint_duration` INTEGER, `paint_color_count` INTEGER, `status` INTEGER, PRIMARY KEY(`id`))");
                // republish is keyed by paint_id. Only details may be null.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `republish` (`paint_id` TEXT NOT NULL, `difficulty` TEXT NOT NULL, `content_tag` TEXT NOT NULL, `operation_tag` TEXT NOT NULL, `details` TEXT, PRIMARY KEY(`paint_id`))");
                // room_master_table stores the identity hash that RoomOpenHelper reads on every
                // open. It compares that value with the first hash string passed after the
                // delegate and refuses to open when they differ.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the single row with the fixed id, so running this
                // again leaves one row, not two. The quoted hash must equal the first hash
                // argument passed to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f5c10c1cba660a0f76d012cc03bbb2f')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops only the eight entity tables. room_master_table stays, and createAllTables
                // overwrites its row afterwards.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `img_detail_list`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `img_event`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `user_ach_behavior`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `bonus_list`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `test_pic_event`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `activity_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `activity_record`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `republish`");
                // mCallbacks is null when no RoomDatabase.Callback was added to the builder, hence
                // the guard. The loop reads size once and walks by index.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs only when the database file is first created, after createAllTables.
                // Registered callbacks can then seed data into the new tables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The connection is stored before the tracker starts because the tracker and later
                // transactions use mDatabase. Reversing these two steps would leave the tracker
                // working without a connection.
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // Prepares change tracking on this connection before any user callback can run
                // queries.
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                // User onOpen callbacks run last, so they already see a stored connection and a
                // working tracker.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears FTS content-sync triggers before any migration runs, so those triggers
                // cannot fire during schema changes.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each TableInfo.Column takes the name, SQL type affinity, NOT NULL flag, primary
                // key position, default value and an origin marker. Here id has position 1 as the
                // sole key column and every other column has 0. No column declares a default, so
                // all defaults are null.
                HashMap columnsOfImgDetailList = new HashMap(30);
                columnsOfImgDetailList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsOfImgDetailList.put("line_type", new TableInfo.Column("line_type", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("size_type", new TableInfo.Column("size_type", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("color_type", new TableInfo.Column("color_type", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, 1));
                columnsOfImgDetailList.put("c_time", new TableInfo.Column("c_time", "INTEGER", true, 0, null, 1));
                columnsOfImgDetailList.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("regionZipUrl", new TableInfo.Column("regionZipUrl", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("coloredNumbers", new TableInfo.Column("coloredNumbers", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, 1));
                columnsOfImgDetailList.put("categories", new TableInfo.Column("categories", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("attachInfo", new TableInfo.Column("attachInfo", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("completeNum", new TableInfo.Column("completeNum", "TEXT", true, 0, null, 1));
                columnsOfImgDetailList.put("bgMusic", new TableInfo.Column("bgMusic", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("compete_url", new TableInfo.Column("compete_url", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("operation_tag", new TableInfo.Column("operation_tag", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
                columnsOfImgDetailList.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, 1));
                columnsOfImgDetailList.put("syncState", new TableInfo.Column("syncState", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("number_file", new TableInfo.Column("number_file", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("related_activity_id", new TableInfo.Column("related_activity_id", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("difficulty", new TableInfo.Column("difficulty", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("logic", new TableInfo.Column("logic", "TEXT", false, 0, null, 1));
                columnsOfImgDetailList.put("hidden_line", new TableInfo.Column("hidden_line", "INTEGER", false, 0, null, 1));
                columnsOfImgDetailList.put("animation", new TableInfo.Column("animation", "TEXT", false, 0, null, 1));
                // The expected table has no foreign keys. Adding a REFERENCES clause in the DDL
                // without listing it here would fail validation.
                HashSet foreignKeysOfImgDetailList = new HashSet(0);
                // The six index entries mirror the CREATE INDEX statements. Each column is listed
                // as ASC, the default order when none is written.
                HashSet indicesOfImgDetailList = new HashSet(6);
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_progress", false, Arrays.asList("progress"), Arrays.asList("ASC")));
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_u_time", false, Arrays.asList("u_time"), Arrays.asList("ASC")));
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_deleted", false, Arrays.asList("deleted"), Arrays.asList("ASC")));
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_syncState", false, Arrays.asList("syncState"), Arrays.asList("ASC")));
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_progress_deleted", false, Arrays.asList("progress", "deleted"), Arrays.asList("ASC", "ASC")));
                indicesOfImgDetailList.add(new TableInfo.Index("index_img_detail_list_u_time_deleted", false, Arrays.asList("u_time", "deleted"), Arrays.asList("ASC", "ASC")));
                TableInfo expectedImgDetailList = new TableInfo("img_detail_list", columnsOfImgDetailList, foreignKeysOfImgDetailList, indicesOfImgDetailList);
                // TableInfo.read queries SQLite for the table's actual columns, foreign keys and
                // indices, which are then compared with the expected TableInfo.
                TableInfo foundImgDetailList = TableInfo.read(supportSQLiteDatabase, "img_detail_list");
                // On a mismatch, the message holds both the expected and the found layout so the
                // differing column or index can be spotted. RoomOpenHelper turns an invalid result
                // into an exception, so the database does not open.
                if (!expectedImgDetailList.equals(foundImgDetailList)) {
                    return new RoomOpenHelper.ValidationResult(false, "img_detail_list(com.minovex.bussiness.color.entity.ImgDetailEntity).\n Expected:\n" + expectedImgDetailList + "\n Found:\n" + foundImgDetailList);
                }
                // img_event expects sixteen columns and no indices. Only imgId is NOT NULL and
                // marked as primary key position 1.
                HashMap columnsOfImgEvent = new HashMap(16);
                columnsOfImgEvent.put("imgId", new TableInfo.Column("imgId", "TEXT", true, 1, null, 1));
                columnsOfImgEvent.put("cost_time", new TableInfo.Column("cost_time", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("cost_hint", new TableInfo.Column("cost_hint", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_clk_color", new TableInfo.Column("first_clk_color", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_enter_color", new TableInfo.Column("first_enter_color", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_enter_complete", new TableInfo.Column("first_enter_complete", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_enter_preview", new TableInfo.Column("first_enter_preview", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                columnsOfImgEvent.put("first_download", new TableInfo.Column("first_download", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_download_video", new TableInfo.Column("first_download_video", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_share", new TableInfo.Column("first_share", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_share_video", new TableInfo.Column("first_share_video", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                columnsOfImgEvent.put("first_pic_start", new TableInfo.Column("first_pic_start", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("first_pic_end", new TableInfo.Column("first_pic_end", "INTEGER", false, 0, null, 1));
                columnsOfImgEvent.put("source_pic_id", new TableInfo.Column("source_pic_id", "TEXT", false, 0, null, 1));
                HashSet foreignKeysOfImgEvent = new HashSet(0);
                HashSet indicesOfImgEvent = new HashSet(0);
                TableInfo expectedImgEvent = new TableInfo("img_event", columnsOfImgEvent, foreignKeysOfImgEvent, indicesOfImgEvent);
                TableInfo foundImgEvent = TableInfo.read(supportSQLiteDatabase, "img_event");
                if (!expectedImgEvent.equals(foundImgEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "img_event(com.minovex.bussiness.common.db.ImageEventEntity).\n Expected:\n" + expectedImgEvent + "\n Found:\n" + foundImgEvent);
                }
                // user_ach_behavior expects eight columns. key, count and repeatCount are NOT
                // NULL, and key is primary key position 1.
                HashMap columnsOfUserAchBehavior = new HashMap(8);
                columnsOfUserAchBehavior.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                columnsOfUserAchBehavior.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                columnsOfUserAchBehavior.put("ids", new TableInfo.Column("ids", "TEXT", false, 0, null, 1));
                columnsOfUserAchBehavior.put("syncState", new TableInfo.Column("syncState", "TEXT", false, 0, null, 1));
                columnsOfUserAchBehavior.put("u_time", new TableInfo.Column("u_time", "INTEGER", false, 0, null, 1));
                columnsOfUserAchBehavior.put("repeatCount", new TableInfo.Column("repeatCount", "INTEGER", true, 0, null, 1));
                columnsOfUserAchBehavior.put("repeatInfo", new TableInfo.Column("repeatInfo", "TEXT", false, 0, null, 1));
                columnsOfUserAchBehavior.put("reachAchInfo", new TableInfo.Column("reachAchInfo", "TEXT", false, 0, null, 1));
                HashSet foreignKeysOfUserAchBehavior = new HashSet(0);
                // Two indices are expected, matching the two CREATE INDEX statements for this
                // table. Dropping either from the DDL would make validation fail.
                HashSet indicesOfUserAchBehavior = new HashSet(2);
                indicesOfUserAchBehavior.add(new TableInfo.Index("index_user_ach_behavior_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
                indicesOfUserAchBehavior.add(new TableInfo.Index("index_user_ach_behavior_syncState", false, Arrays.asList("syncState"), Arrays.asList("ASC")));
                TableInfo expectedUserAchBehavior = new TableInfo("user_ach_behavior", columnsOfUserAchBehavior, foreignKeysOfUserAchBehavior, indicesOfUserAchBehavior);
                TableInfo foundUserAchBehavior = TableInfo.read(supportSQLiteDatabase, "user_ach_behavior");
                if (!expectedUserAchBehavior.equals(foundUserAchBehavior)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_ach_behavior(com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity).\n Expected:\n" + expectedUserAchBehavior + "\n Found:\n" + foundUserAchBehavior);
                }
                // bonus_list expects six columns. Only syncState may be null.
                HashMap columnsOfBonusList = new HashMap(6);
                columnsOfBonusList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsOfBonusList.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
                columnsOfBonusList.put("syncState", new TableInfo.Column("syncState", "TEXT", false, 0, null, 1));
                columnsOfBonusList.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
                columnsOfBonusList.put("u_time", new TableInfo.Column("u_time", "INTEGER", true, 0, null, 1));
                columnsOfBonusList.put("c_time", new TableInfo.Column("c_time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysOfBonusList = new HashSet(0);
                HashSet indicesOfBonusList = new HashSet(0);
                TableInfo expectedBonusList = new TableInfo("bonus_list", columnsOfBonusList, foreignKeysOfBonusList, indicesOfBonusList);
                TableInfo foundBonusList = TableInfo.read(supportSQLiteDatabase, "bonus_list");
                if (!expectedBonusList.equals(foundBonusList)) {
                    return new RoomOpenHelper.ValidationResult(false, "bonus_list(com.minovex.bussiness.achievement.entity.BonusEntity).\n Expected:\n" + expectedBonusList + "\n Found:\n" + foundBonusList);
                }
                // test_pic_event expects four NOT NULL columns, with createTime, an INTEGER, as
                // the sole primary key column.
                HashMap columnsOfTestPicEvent = new HashMap(4);
                columnsOfTestPicEvent.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1, null, 1));
                columnsOfTestPicEvent.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                columnsOfTestPicEvent.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, 1));
                columnsOfTestPicEvent.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                HashSet foreignKeysOfTestPicEvent = new HashSet(0);
                HashSet indicesOfTestPicEvent = new HashSet(0);
                TableInfo expectedTestPicEvent = new TableInfo("test_pic_event", columnsOfTestPicEvent, foreignKeysOfTestPicEvent, indicesOfTestPicEvent);
                TableInfo foundTestPicEvent = TableInfo.read(supportSQLiteDatabase, "test_pic_event");
                if (!expectedTestPicEvent.equals(foundTestPicEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "test_pic_event(com.minovex.bussiness.library.test_paint.TestPicEventEntity).\n Expected:\n" + expectedTestPicEvent + "\n Found:\n" + foundTestPicEvent);
                }
                // activity_info expects three columns. Only metadata may be null.
                HashMap columnsOfActivityInfo = new HashMap(3);
                columnsOfActivityInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsOfActivityInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columnsOfActivityInfo.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
                HashSet foreignKeysOfActivityInfo = new HashSet(0);
                HashSet indicesOfActivityInfo = new HashSet(0);
                TableInfo expectedActivityInfo = new TableInfo("activity_info", columnsOfActivityInfo, foreignKeysOfActivityInfo, indicesOfActivityInfo);
                TableInfo foundActivityInfo = TableInfo.read(supportSQLiteDatabase, "activity_info");
                if (!expectedActivityInfo.equals(foundActivityInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_info(com.minovex.bussiness.active.ActivityInfoData).\n Expected:\n" + expectedActivityInfo + "\n Found:\n" + foundActivityInfo);
                }
                // activity_record expects seven columns. id and type are NOT NULL, and the other
                // five are nullable INTEGERs.
                HashMap columnsOfActivityRecord = new HashMap(7);
                columnsOfActivityRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsOfActivityRecord.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                columnsOfActivityRecord.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, 1));
                columnsOfActivityRecord.put("last_modified_time", new TableInfo.Column("last_modified_time", "INTEGER", false, 0, null, 1));
                columnsOfActivityRecord.put("paint_duration", new TableInfo.Column("paint_duration", "INTEGER", false, 0, null, 1));
                columnsOfActivityRecord.put("paint_color_count", new TableInfo.Column("paint_color_count", "INTEGER", false, 0, null, 1));
                columnsOfActivityRecord.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                HashSet foreignKeysOfActivityRecord = new HashSet(0);
                HashSet indicesOfActivityRecord = new HashSet(0);
                TableInfo expectedActivityRecord = new TableInfo("activity_record", columnsOfActivityRecord, foreignKeysOfActivityRecord, indicesOfActivityRecord);
                TableInfo foundActivityRecord = TableInfo.read(supportSQLiteDatabase, "activity_record");
                if (!expectedActivityRecord.equals(foundActivityRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_record(com.minovex.bussiness.active.ActivityRecordData).\n Expected:\n" + expectedActivityRecord + "\n Found:\n" + foundActivityRecord);
                }
                // republish expects five columns. Only details may be null.
                HashMap columnsOfRepublish = new HashMap(5);
                columnsOfRepublish.put("paint_id", new TableInfo.Column("paint_id", "TEXT", true, 1, null, 1));
                columnsOfRepublish.put("difficulty", new TableInfo.Column("difficulty", "TEXT", true, 0, null, 1));
                columnsOfRepublish.put("content_tag", new TableInfo.Column("content_tag", "TEXT", true, 0, null, 1));
                columnsOfRepublish.put("operation_tag", new TableInfo.Column("operation_tag", "TEXT", true, 0, null, 1));
                columnsOfRepublish.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
                HashSet foreignKeysOfRepublish = new HashSet(0);
                HashSet indicesOfRepublish = new HashSet(0);
                TableInfo expectedRepublish = new TableInfo("republish", columnsOfRepublish, foreignKeysOfRepublish, indicesOfRepublish);
                TableInfo foundRepublish = TableInfo.read(supportSQLiteDatabase, "republish");
                // Unlike the earlier checks, this one tests for equality. Reaching it means the
                // seven earlier tables matched, so a match here is the single path that returns a
                // valid result.
                if (expectedRepublish.equals(foundRepublish)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // A republish mismatch reports in the same expected-versus-found format as the
                // other tables.
                return new RoomOpenHelper.ValidationResult(false, "republish(com.minovex.bussiness.library.entity.RepublishEntity).\n Expected:\n" + expectedRepublish + "\n Found:\n" + foundRepublish);
            }
        }, "9f5c10c1cba660a0f76d012cc03bbb2f", "f89d955db75b64d6fd9ed2e6c6325abc");
        // The open helper configuration takes the context and name from Room's
        // DatabaseConfiguration. A null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        // Registering roomOpenHelper as the callback routes SQLite's create, upgrade and open
        // events through the delegate above.
        builder.callback(roomOpenHelper);
        // The factory comes from the configuration, so whichever SupportSQLiteOpenHelper.Factory
        // the builder was given produces the helper.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are required, so the set is empty.
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type-converter classes its implementation reports. Room
        // checks these against the converters supplied to the builder.
        HashMap hashMap = new HashMap();
        hashMap.put(ImgDetailDao.class, ImgDetailDaoImpl.emptyClasses());
        hashMap.put(ImgStateDao.class, ImgStateDaoImpl.getRequiredConverters());
        hashMap.put(ImageEventDao.class, ImageEventDaoImpl.getRequiredConverters());
        hashMap.put(UserAchBehaviorDao.class, UserAchBehaviorDaoImpl.getRequiredConverters());
        // BonusDao's entry comes from BonusListDao.emptyClassList, not from a
        // getRequiredConverters method like most of the others.
        hashMap.put(BonusDao.class, BonusListDao.emptyClassList());
        hashMap.put(TestPicEventDao.class, TestPicEventDaoImpl.getRequiredConverters());
        hashMap.put(RepublishMaterialDao.class, RepublishDaoImpl.getRequiredConverters());
        hashMap.put(ActivityInfoDao.class, ActivityInfoDaoImpl.getRequiredConverters());
        hashMap.put(ActivityRecordDao.class, ActivityRecordDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared. Version changes rely on migrations supplied to the
        // builder, or on destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns one ImgDetailDaoImpl per database instance, created on first call. Every later call
     * returns the same object.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public ImgDetailDao imgDetailDao() {
        ImgDetailDao dao;
        // Fast path: once the field is set, callers skip the lock entirely.
        if (this.imgDetailDao != null) {
            return this.imgDetailDao;
        }
        // All nine getters lock on this, so DAO creation is serialized across every accessor, not
        // just per field.
        synchronized (this) {
            // Checked again under the lock because another thread may have built the DAO while
            // this one waited. Without the recheck, two instances could be created.
            if (this.imgDetailDao == null) {
                this.imgDetailDao = new ImgDetailDaoImpl(this);
            }
            // Reading into a local inside the lock lets the method return the published instance
            // without another volatile read.
            dao = this.imgDetailDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named imgStateDao. It uses the same double-checked pattern,
     * locking on this.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public ImgStateDao imgStateDao() {
        ImgStateDao dao;
        if (this.imgStateDao != null) {
            return this.imgStateDao;
        }
        synchronized (this) {
            if (this.imgStateDao == null) {
                this.imgStateDao = new ImgStateDaoImpl(this);
            }
            dao = this.imgStateDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named imageEventDao. It uses the same double-checked
     * pattern.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public ImageEventDao imageEventDao() {
        ImageEventDao dao;
        if (this.imageEventDao != null) {
            return this.imageEventDao;
        }
        synchronized (this) {
            if (this.imageEventDao == null) {
                this.imageEventDao = new ImageEventDaoImpl(this);
            }
            dao = this.imageEventDao;
        }
        return dao;
    }

    /**
     * Uses the same cached, double-checked creation for UserAchBehaviorDaoImpl, stored in
     * userAchBehaviorDao.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public UserAchBehaviorDao userAchBehaviorDao() {
        UserAchBehaviorDao dao;
        if (this.userAchBehaviorDao != null) {
            return this.userAchBehaviorDao;
        }
        synchronized (this) {
            if (this.userAchBehaviorDao == null) {
                this.userAchBehaviorDao = new UserAchBehaviorDaoImpl(this);
            }
            dao = this.userAchBehaviorDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named bonusDao, with a BonusListDao as the instance. It
     * uses the same double-checked pattern.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public BonusDao bonusDao() {
        BonusDao dao;
        if (this.bonusDao != null) {
            return this.bonusDao;
        }
        synchronized (this) {
            if (this.bonusDao == null) {
                this.bonusDao = new BonusListDao(this);
            }
            dao = this.bonusDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named testPicEventDao, with a TestPicEventDaoImpl as the
     * instance. It uses the same double-checked pattern.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public TestPicEventDao testPicEventDao() {
        TestPicEventDao dao;
        if (this.testPicEventDao != null) {
            return this.testPicEventDao;
        }
        synchronized (this) {
            if (this.testPicEventDao == null) {
                this.testPicEventDao = new TestPicEventDaoImpl(this);
            }
            dao = this.testPicEventDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named republishMaterialDao, with a RepublishDaoImpl as the instance. It
     * uses the same double-checked pattern.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public RepublishMaterialDao republishMaterialDao() {
        RepublishMaterialDao dao;
        if (this.republishMaterialDao != null) {
            return this.republishMaterialDao;
        }
        synchronized (this) {
            if (this.republishMaterialDao == null) {
                this.republishMaterialDao = new RepublishDaoImpl(this);
            }
            dao = this.republishMaterialDao;
        }
        return dao;
    }

    /**
     * The DAO is held in the field named activityInfoDao, with an ActivityInfoDaoImpl as the
     * instance. It uses the same double-checked pattern.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public ActivityInfoDao activityInfoDao() {
        ActivityInfoDao dao;
        if (this.activityInfoDao != null) {
            return this.activityInfoDao;
        }
        synchronized (this) {
            if (this.activityInfoDao == null) {
                this.activityInfoDao = new ActivityInfoDaoImpl(this);
            }
            dao = this.activityInfoDao;
        }
        return dao;
    }

    /**
     * Caches an ActivityRecordDaoImpl in activityRecordDao with the same double-checked locking on
     * this.
     */
    @Override // com.minovex.bussiness.common.db.AppDatabase
    public ActivityRecordDao activityRecordDao() {
        ActivityRecordDao dao;
        if (this.activityRecordDao != null) {
            return this.activityRecordDao;
        }
        synchronized (this) {
            if (this.activityRecordDao == null) {
                this.activityRecordDao = new ActivityRecordDaoImpl(this);
            }
            dao = this.activityRecordDao;
        }
        return dao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight deletes run in one transaction, so either every table is emptied or, if
            // any delete throws, none are.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `img_detail_list`");
            writableDatabase.execSQL("DELETE FROM `img_event`");
            writableDatabase.execSQL("DELETE FROM `user_ach_behavior`");
            writableDatabase.execSQL("DELETE FROM `bonus_list`");
            writableDatabase.execSQL("DELETE FROM `test_pic_event`");
            writableDatabase.execSQL("DELETE FROM `activity_info`");
            writableDatabase.execSQL("DELETE FROM `activity_record`");
            writableDatabase.execSQL("DELETE FROM `republish`");
            // Marks success only after the last delete. If any execSQL throws, endTransaction
            // rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction always closes, whether it commits
            // or rolls back.
            super.endTransaction();
            // A FULL WAL checkpoint writes logged pages back into the main file before VACUUM. The
            // returned cursor is closed at once because only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When clearAllTables is called within an
            // outer transaction, the compaction is skipped and the rows are still deleted.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }
}
