package com.minovex.purchase_v3.db;

import androidx.room.g_2;
import androidx.room.j_2;
import androidx.room.l_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDataBase_Impl extends PurchaseDataBase {
    private volatile PurchaseDao _purchaseDao;

    @Override
    protected f.u.a.c createOpenHelper(androidx.room.a configuration) {
        final l_2 _openCallback = new l_2(configuration, new l_2.a(1) {
            @Override
            public void createAllTables(f.u.a.b _db) {
                _db.D("CREATE TABLE IF NOT EXISTS `event` (`eventId` TEXT NOT NULL, `contentJson` TEXT, `uploadState` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
                _db.D("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash string must stay equal to the first hash passed to the open callback
                // below; change both together with the schema.
                _db.D("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dc0565ad8653e683d0d8bc7afc726370')");
            }

            @Override
            public void dropAllTables(f.u.a.b _db) {
                _db.D("DROP TABLE IF EXISTS `event`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((j_2.b) mCallbacks.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void onCreate(f.u.a.b _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((j_2.b) mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(f.u.a.b _db) {
                // The database must be stored before the invalidation tracker and open callbacks
                // run, since they work against it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        ((j_2.b) mCallbacks.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(f.u.a.b _db) {
                androidx.room.s.c.a(_db);
            }

            @Override
            public void onPostMigrate(f.u.a.b _db) {
            }

            @Override
            protected l_2.b onValidateSchema(f.u.a.b _db) {
                // These expected columns must mirror the CREATE TABLE statement above. If the
                // table found on disk differs in any column, the result below reports failure with
                // both layouts in the message.
                final HashMap<String, androidx.room.s.g_2.a> _columnsEvent = new HashMap<String, androidx.room.s.g_2.a>(4);
                _columnsEvent.put("eventId", new androidx.room.s.g_2.a("eventId", "TEXT", true, 1, null, 1));
                _columnsEvent.put("contentJson", new androidx.room.s.g_2.a("contentJson", "TEXT", false, 0, null, 1));
                _columnsEvent.put("uploadState", new androidx.room.s.g_2.a("uploadState", "INTEGER", true, 0, null, 1));
                _columnsEvent.put("eventTime", new androidx.room.s.g_2.a("eventTime", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.s.g_2.b> _foreignKeysEvent = new HashSet<androidx.room.s.g_2.b>(0);
                final HashSet<androidx.room.s.g_2.d> _indicesEvent = new HashSet<androidx.room.s.g_2.d>(0);
                final androidx.room.s.g_2 _infoEvent = new androidx.room.s.g_2("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final androidx.room.s.g_2 _existingEvent = androidx.room.s.g_2.a(_db, "event");
                if (! _infoEvent.equals(_existingEvent)) {
                    return new l_2.b(false, "event(com.minovex.purchase_v3.db.EventEntity).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                return new l_2.b(true, null);
            }
        }, "dc0565ad8653e683d0d8bc7afc726370", "9933b6eeae29bb5fc72451edfc0a2c71");
        final f.u.a.c.b.a _sqliteConfigBuilder = f.u.a.c.b.a(configuration.b);
        _sqliteConfigBuilder.c(configuration.c);
        _sqliteConfigBuilder.b(_openCallback);
        final f.u.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        final f.u.a.c _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected g_2 createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the "event" table is tracked, with no shadow tables or views.
        return new g_2(this, _shadowTablesMap, _viewTables, "event");
    }

    @Override
    public void clearAllTables() {
        // Deleting everything and vacuuming can take a while, so the main thread is rejected.
        super.assertNotMainThread();
        final f.u.a.b _db = super.getOpenHelper().a();
        try {
            super.beginTransaction();
            _db.D("DELETE FROM `event`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM come after the transaction ends because SQLite cannot
            // VACUUM inside a transaction.
            super.endTransaction();
            _db.t0("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.P0()) {
                _db.D("VACUUM");
            }
        }
    }

    @Override
    public PurchaseDao getDao() {
        // The field is volatile, so a thread that sees it non-null also sees the fully built DAO.
        // The second check inside the lock stops two threads each creating one.
        if (_purchaseDao != null) {
            return _purchaseDao;
        } else {
            synchronized(this) {
                if(_purchaseDao == null) {
                    _purchaseDao = new PurchaseDao_Impl(this);
                }
                return _purchaseDao;
            }
        }
    }
}
