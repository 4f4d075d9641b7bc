/*
 * Stores and reads ImgDetailEntity rows in the SQLite table img_detail_list through Room's runtime
 * helpers. Writes go through an insertion adapter, an update adapter and shared statements that
 * the constructor builds once. Reads compile a query per call, turn each cursor column back into a
 * field (through Converters where needed) and rebuild the entity with its thirty-argument
 * constructor. Each query or write method calls assertNotSuspendingTransaction first, and every
 * write runs between beginTransaction and endTransaction on the shared RoomDatabase. Most reads
 * skip rows whose deleted column is 1, and progress compared with 100 (and with 0) decides which
 * rows the list and count methods return.
 */
package app.data.dao;

import android.database.Cursor;
import android.util.ArrayMap;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.bussiness.color.entity.ImgDetailEntity;
import com.minovex.bussiness.library.entity.Logic;
import app.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ImgDetailDao against the RoomDatabase handed to the constructor. The adapters and
 * shared statements are created once per instance and reused on every call, and Room keeps their
 * compiled SQL between uses. The methods that take an id list are the exception: their SQL text
 * depends on the list length, so each call builds and compiles a new statement.
 */
public final class ImgDetailDaoImpl implements ImgDetailDao {
    /**
     * Every transaction, statement compilation and query in this class goes through this database,
     * so it must be the database that owns img_detail_list. No method opens or closes it; the
     * caller owns its lifetime.
     */
    private final RoomDatabase __db;

    /**
     * Used by insertAll and insertOne. Its SQL is INSERT OR REPLACE, so writing an entity whose
     * key already exists overwrites the stored row instead of failing. Its bind method fixes which
     * entity getter feeds which column position.
     */
    private final EntityInsertionAdapter<ImgDetailEntity> __insertionAdapterOfImgDetailEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllStatement;

    /**
     * Used only by updateState. The statement has a single placeholder, for the new syncState
     * value, and no WHERE clause, so each execution touches the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSyncStateStatement;

    private final SharedSQLiteStatement __preparedStmtOfDeleteOneStatement;

    /**
     * Used only by update(). It rewrites every column of the row whose id matches the entity's id,
     * and its bind method mirrors the insertion adapter's, with one extra position for the WHERE
     * clause.
     */
    private final EntityDeletionOrUpdateAdapter<ImgDetailEntity> __updateAdapterOfImgDetailEntity;

    /**
     * Runs no SQL. It only attaches each adapter and shared statement to __db; Room compiles the
     * SQL text of each one the first time that statement is acquired.
     */
    public ImgDetailDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Room calls createQuery to get the SQL and calls bind once for each entity before
        // executing it. The column list in the SQL and the placeholder positions in bind must stay
        // in the same order: position n fills the nth column named.
        this.__insertionAdapterOfImgDetailEntity = new EntityInsertionAdapter<ImgDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // Thirty columns and thirty placeholders. OR REPLACE makes SQLite delete any
                // existing row that conflicts on a uniqueness constraint before writing the new
                // one, so the old row's values are lost, not merged. Adding a field to the entity
                // means adding it here, adding a placeholder, and binding it at the matching
                // position in both bind methods.
                return "INSERT OR REPLACE INTO `img_detail_list` (`id`,`line_type`,`size_type`,`color_type`,`u_time`,`c_time`,`zipUrl`,`regionZipUrl`,`coloredNumbers`,`progress`,`categories`,`attachInfo`,`thumbnail`,`completeNum`,`bgMusic`,`title`,`description`,`photo_url`,`compete_url`,`operation_tag`,`deleted`,`liked`,`syncState`,`number_file`,`related_activity_id`,`source`,`difficulty`,`logic`,`hidden_line`,`animation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImgDetailEntity value) {
                // A null id is stored as NULL. Such a row can't be found later by update(),
                // because its WHERE id = ? never matches NULL in SQL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // line_type, size_type and color_type follow the same null-to-NULL pattern as id,
                // so an unset value stays NULL and is read back as null by every query method.
                if (value.getLine_type() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLine_type());
                }
                if (value.getSize_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSize_type());
                }
                if (value.getColor_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor_type());
                }
                // u_time and c_time are bound with bindLong and no null check. Every read method
                // sorts or filters on u_time, so the value written here sets a row's position in
                // the newest-first lists and in the time-range methods.
                stmt.bindLong(5, value.getU_time());
                stmt.bindLong(6, value.getC_time());
                // zipUrl and regionZipUrl go in as plain text at positions 7 and 8. Nothing here
                // checks their format.
                if (value.getZipUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getZipUrl());
                }
                if (value.getRegionZipUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRegionZipUrl());
                }
                // coloredNumbers is turned into text by Converters.intListToString. Only a null
                // result from the converter is stored as NULL; any other string is written as is.
                // On the way back, Converters.stringToIntList is given that text, or null.
                final String _tmp = Converters.intListToString(value.getColoredNumbers());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                // progress is read from the entity as a float and widened to double for
                // bindDouble. The queries compare this stored value with 0 and 100; for example
                // 100.0 matches progress >= 100, while 99.5 matches progress < 100.
                stmt.bindDouble(10, value.getProgress());
                // categories and, further down, operation_tag both go through
                // Converters.stringListToString and come back through stringToStringList, so both
                // must use the same text form.
                final String _tmp_1 = Converters.stringListToString(value.getCategories());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                // attachInfo is turned into text by Converters.mapToString. The read methods
                // decode it with stringToMap into an ArrayMap, so a map type different from the
                // one stored comes back as ArrayMap.
                final String _tmp_2 = Converters.mapToString(value.getAttachInfo());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumbnail());
                }
                // completeNum uses the same int-list converter as coloredNumbers and is bound at
                // position 14 with the same rule: only a null converter result becomes NULL.
                final String _tmp_3 = Converters.intListToString(value.getCompleteNum());
                if (_tmp_3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_3);
                }
                if (value.getBgMusic() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getBgMusic());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getDescription());
                }
                if (value.getPhoto_url() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPhoto_url());
                }
                if (value.getCompete_url() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCompete_url());
                }
                // operation_tag is bound at position 20 after text conversion. Its column name
                // uses an underscore while the getter uses a mixed form, so the SQL column list,
                // not the getter name, decides where it lands.
                final String _tmp_4 = Converters.stringListToString(value.getOperation_tag());
                if (_tmp_4 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_4);
                }
                // deleted and liked go through Converters.booleanToInt and are bound with
                // bindLong, so this adapter never writes NULL to either column. Most read methods
                // keep only rows where deleted != 1; a row written with deleted true is hidden
                // from them when the converter gives 1 for true.
                final int _tmp_5 = Converters.booleanToInt(value.getDeleted());
                stmt.bindLong(21, _tmp_5);
                final int _tmp_6 = Converters.booleanToInt(value.getLiked());
                stmt.bindLong(22, _tmp_6);
                // syncState is free text and may be NULL. findAllIds keeps only rows where
                // syncState != 'synced', and a NULL value fails that test in SQL, so a row saved
                // with a null syncState is left out of that list.
                if (value.getSyncState() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSyncState());
                }
                // number_file and related_activity_id hold the values of getNumberFile and
                // getRelatedActivityId. Renaming a column means changing the SQL list, this
                // binding position and the cursor lookup in every read method.
                if (value.getNumberFile() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getNumberFile());
                }
                if (value.getRelatedActivityId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getRelatedActivityId());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getSource());
                }
                // The entity's hard level goes into the column named difficulty at position 27.
                // Every read method looks it up under the name difficulty and passes it back as
                // the hard-level argument.
                if (value.getHardLevel() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getHardLevel());
                }
                // The Logic object is stored as text through Converters.logicToString and rebuilt
                // with stringToLogic on read. A null converter result is stored as NULL.
                final String _tmp_7 = Converters.logicToString(value.getLogic());
                if (_tmp_7 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_7);
                }
                // hiddenLine keeps three states in the database: null becomes NULL, true becomes 1
                // and false becomes 0. The read methods reverse this, so null, false and true
                // survive a round trip. Storing false as NULL would merge two of the three states.
                final Integer _tmp_8;
                if (value.getHiddenLine() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.getHiddenLine() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_8);
                }
                // animation is the last column, at position 30, so it closes the sequence of
                // thirty placeholders in the INSERT.
                if (value.getAnimation() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getAnimation());
                }
            }
        };
        this.__preparedStmtOfDeleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM img_detail_list";
                return _query;
            }
        };
        // Built once and reused by updateState. Its SQL has no WHERE clause, so each execution
        // writes the same syncState into every row of the table, including rows marked deleted.
        this.__preparedStmtOfUpdateSyncStateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One placeholder, position 1, which updateState fills with the state string or
                // with NULL.
                final String _query = "UPDATE img_detail_list SET syncState = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOneStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete FROM img_detail_list WHERE ? == id";
                return _query;
            }
        };
        // Backs update(). handle binds the entity and runs the UPDATE once; the number of changed
        // rows that Room gets back is not passed on to the caller.
        this.__updateAdapterOfImgDetailEntity = new EntityDeletionOrUpdateAdapter<ImgDetailEntity>(__db) {
            @Override
            public String createQuery() {
                // Thirty-one placeholders: the first thirty set every column, and the thirty-first
                // is the id in the WHERE clause. OR ABORT means a constraint violation stops the
                // statement, undoes its changes and throws. The exception reaches update(), which
                // then ends its transaction without marking it successful.
                return "UPDATE OR ABORT `img_detail_list` SET `id` = ?,`line_type` = ?,`size_type` = ?,`color_type` = ?,`u_time` = ?,`c_time` = ?,`zipUrl` = ?,`regionZipUrl` = ?,`coloredNumbers` = ?,`progress` = ?,`categories` = ?,`attachInfo` = ?,`thumbnail` = ?,`completeNum` = ?,`bgMusic` = ?,`title` = ?,`description` = ?,`photo_url` = ?,`compete_url` = ?,`operation_tag` = ?,`deleted` = ?,`liked` = ?,`syncState` = ?,`number_file` = ?,`related_activity_id` = ?,`source` = ?,`difficulty` = ?,`logic` = ?,`hidden_line` = ?,`animation` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ImgDetailEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getLine_type() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLine_type());
                }
                if (value.getSize_type() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSize_type());
                }
                if (value.getColor_type() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getColor_type());
                }
                // Timestamps bind the same way as on insert. Rewriting u_time through update()
                // moves the row in every list that is ordered by u_time.
                stmt.bindLong(5, value.getU_time());
                stmt.bindLong(6, value.getC_time());
                if (value.getZipUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getZipUrl());
                }
                if (value.getRegionZipUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRegionZipUrl());
                }
                final String _tmp = Converters.intListToString(value.getColoredNumbers());
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                stmt.bindDouble(10, value.getProgress());
                final String _tmp_1 = Converters.stringListToString(value.getCategories());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2 = Converters.mapToString(value.getAttachInfo());
                if (_tmp_2 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_2);
                }
                if (value.getThumbnail() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getThumbnail());
                }
                final String _tmp_3 = Converters.intListToString(value.getCompleteNum());
                if (_tmp_3 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_3);
                }
                if (value.getBgMusic() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getBgMusic());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTitle());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getDescription());
                }
                if (value.getPhoto_url() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPhoto_url());
                }
                if (value.getCompete_url() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getCompete_url());
                }
                final String _tmp_4 = Converters.stringListToString(value.getOperation_tag());
                if (_tmp_4 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_4);
                }
                // deleted and liked are rewritten as integers on each update. Updating an entity
                // whose deleted flag is true hides the row from the queries filtered on deleted !=
                // 1 without removing it.
                final int _tmp_5 = Converters.booleanToInt(value.getDeleted());
                stmt.bindLong(21, _tmp_5);
                final int _tmp_6 = Converters.booleanToInt(value.getLiked());
                stmt.bindLong(22, _tmp_6);
                if (value.getSyncState() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getSyncState());
                }
                if (value.getNumberFile() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getNumberFile());
                }
                if (value.getRelatedActivityId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getRelatedActivityId());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getSource());
                }
                if (value.getHardLevel() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getHardLevel());
                }
                final String _tmp_7 = Converters.logicToString(value.getLogic());
                if (_tmp_7 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_7);
                }
                final Integer _tmp_8;
                // Same three-state mapping as on insert: null to NULL, true to 1, false to 0,
                // bound at position 29.
                if (value.getHiddenLine() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = value.getHiddenLine() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, _tmp_8);
                }
                if (value.getAnimation() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getAnimation());
                }
                // Position 31 binds the id again, for WHERE id = ?. For an entity with id "p7",
                // position 1 sets id to "p7" and position 31 selects the row whose id is "p7", so
                // the row is rewritten in place. A null id binds NULL here; id = NULL is never
                // true in SQL, so nothing is updated and no error is raised.
                if (value.getId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getId());
                }
            }
        };
    }

    @Override
    public void insertAll(final List<ImgDetailEntity> infos) {
        // This check comes before beginTransaction, so a call from inside a coroutine-based Room
        // transaction fails before any transaction is opened here.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds and executes it once for each
            // entity in the list's order, then releases it. Duplicate keys in one list leave the
            // later entity stored because of OR REPLACE.
            __insertionAdapterOfImgDetailEntity.insert(infos);
            // Reached only when every insert has returned. Without this call, endTransaction would
            // roll back the inserts even though none of them failed.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is closed on every path. It
            // commits if setTransactionSuccessful was reached and rolls back otherwise.
            __db.endTransaction();
        }
    }

    @Override
    public void updateState(final String state) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction starts. Acquire and
        // release must be paired, which the finally block ensures.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncStateStatement.acquire();
        // A null state is bound as NULL, which clears syncState on every row. Those rows then fail
        // syncState != 'synced' and also drop out of findAllIds.
        if (state == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, state);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of changed rows, but the method is void and
            // ignores it, so callers can't tell an empty table from a successful update.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to the shared statement only after endTransaction, on
            // success and on failure, so the next call to updateState can reuse the compiled
            // statement.
            __preparedStmtOfUpdateSyncStateStatement.release(_stmt);
        }
    }

    @Override
    public void updateStateByIds(final List<String> id, final String state) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The state placeholder is written first, so it is argument 1 and the ids follow it from
        // argument 2 on.
        _stringBuilder.append("UPDATE img_detail_list SET syncState = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id in (");
        final int _inputSize = id.size();
        // appendPlaceholders writes one question mark per id, separated by commas. Three ids give
        // UPDATE img_detail_list SET syncState = ? WHERE id in (?,?,?). An empty list gives in (),
        // which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on each call because its text changes with the list length,
        // unlike updateState, which reuses one shared statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        if (state == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, state);
        }
        // The ids start at argument 2. With ids ["a", "b"] and state "synced", argument 1 is
        // "synced", 2 is "a" and 3 is "b".
        _argIndex = 2;
        // A null entry binds NULL. id IN (NULL) is never true, so that entry updates nothing,
        // while the other ids in the list still match.
        for (String _item : id) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The update runs alone in its own transaction. On failure endTransaction rolls it back,
        // so either all listed rows change or none do.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertOne(final ImgDetailEntity info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the entity, executes the INSERT and returns the row id. The
            // value is kept in _result until the transaction is marked successful.
            final long _result = __insertionAdapterOfImgDetailEntity.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            // Returning from inside the try still runs the finally block, so the transaction is
            // committed by endTransaction after the return value has been computed.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final ImgDetailEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity (id twice) and runs UPDATE OR ABORT. If it throws,
            // setTransactionSuccessful is skipped and the change is rolled back.
            __updateAdapterOfImgDetailEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImgDetailEntity> findAllNullable() {
        // The cap of 8 is fixed in the SQL. For example, with 12 matching rows only the 8 with the
        // largest u_time come back, and rows with equal u_time have no guaranteed order between
        // them.
        final String _sql = "SELECT * FROM img_detail_list WHERE progress >= 100 and deleted != 1 ORDER BY u_time DESC LIMIT 8";
        // Takes a pooled query object sized for zero arguments. It has to be released exactly
        // once, which the inner finally does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The read runs inside a transaction, so the row lookup and the cursor iteration see one
        // consistent state of the table. setTransactionSuccessful is called only after all rows
        // are mapped.
        __db.beginTransaction();
        try {
            // false skips Room's optional in-memory copy of the cursor, and null passes no
            // cancellation signal, so the cursor reads straight from the database until it is
            // closed.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column positions are looked up once per query, by name, rather than once per
                // row. Each lookup throws if the result has no such column, so a renamed column
                // fails here before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                // The hard-level value is read from the column named difficulty, matching the
                // position-27 binding in both adapters.
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                // The list is sized to the cursor's row count up front, at most 8 here because of
                // the LIMIT, so adding rows needs no resizing.
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                // moveToNext starts before the first row, so each pass handles one row, and an
                // empty result leaves the loop at once.
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item;
                    final String _tmpId;
                    // Each nullable text column is checked with isNull before getString, so a
                    // stored NULL becomes a Java null rather than relying on the cursor's
                    // behaviour for NULL values.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    // u_time and c_time are read with getLong and no isNull check, the same way
                    // they were written, so the entity always receives a primitive value for both.
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    // The raw text is read first (null for NULL) and then handed to
                    // Converters.stringToIntList. Whatever the converter returns for null is what
                    // the entity receives.
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    // progress comes back through getFloat, so a value stored as a double is
                    // narrowed to float. For example, a stored 99.999999999 can round to 100.0 in
                    // the entity even though the row matched progress < 100.
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    // attachInfo is rebuilt as an ArrayMap by Converters.stringToMap from the
                    // stored text, or from null when the column is NULL.
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    // deleted is read with getInt and no isNull check, then
                    // Converters.intToBoolean turns it into the entity's primitive boolean. liked
                    // below follows the same path.
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    // The Logic field is rebuilt by Converters.stringToLogic from the stored text,
                    // or from null when the column is NULL.
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    // hidden_line keeps its three states on the way back: NULL gives null, 0 gives
                    // false, and any other integer gives true. For example, a stored 2 is read as
                    // true.
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    // The constructor arguments follow the entity's own field order, not the
                    // cursor's column order. Reordering the constructor's parameters requires
                    // changing this call in every read method.
                    _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item);
                }
                // The transaction is marked successful only after every row has been mapped. The
                // inner finally closes the cursor and releases the query, and only then does the
                // outer finally end the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the pooled query is released, so the query object
                // isn't put back into the pool while a cursor built from it is still open.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the read transaction on every path, including when column lookup or mapping
            // throws.
            __db.endTransaction();
        }
    }

    @Override
    public List<String> getAllIds() {
        // progress > 0 is strict. A row at 0 is left out, a row at 0.5 is included, and a row at
        // 150 is included too, since there is no upper bound.
        final String _sql = "SELECT id FROM img_detail_list WHERE progress > 0 and deleted != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // No transaction is opened around this single query; the cursor is read directly and then
        // closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The result has a single column, so index 0 is used instead of a lookup by name.
                // A NULL id adds a null entry rather than being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            // An empty table gives an empty list, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ImgDetailEntity findById(final String id) {
        // == is SQLite's alias for =. With a null argument, ? == id compares with NULL, which is
        // never true, so the method returns null.
        final String _sql = "SELECT * FROM img_detail_list WHERE ? == id and deleted != 1";
        // One argument slot, filled with the id below before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The argument is bound before the suspending-transaction check and before the query; the
        // pooled query object is released in finally on every path.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        __db.assertNotSuspendingTransaction();
        // Unlike findAllNullable, this lookup opens no transaction; it is a single query whose
        // cursor is closed before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
            final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
            final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
            final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
            final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
            final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
            final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
            final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
            final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
            final ImgDetailEntity _result;
            // Only the first row is mapped. If several rows somehow match, the rest are ignored,
            // and the SQL has no ORDER BY, so which row is first is not defined.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLine_type;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                    _tmpLine_type = null;
                } else {
                    _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                }
                final String _tmpSize_type;
                if (_cursor.isNull(_cursorIndexOfSizeType)) {
                    _tmpSize_type = null;
                } else {
                    _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                }
                final String _tmpColor_type;
                if (_cursor.isNull(_cursorIndexOfColorType)) {
                    _tmpColor_type = null;
                } else {
                    _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                }
                final long _tmpU_time;
                _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                final long _tmpC_time;
                _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpRegionZipUrl;
                if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                    _tmpRegionZipUrl = null;
                } else {
                    _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                }
                final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                }
                final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                }
                final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                final String _tmpBgMusic;
                if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                    _tmpBgMusic = null;
                } else {
                    _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpPhoto_url;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhoto_url = null;
                } else {
                    _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                final String _tmpCompete_url;
                if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                    _tmpCompete_url = null;
                } else {
                    _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                }
                final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = Converters.intToBoolean(_tmp_5);
                final boolean _tmpLiked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = Converters.intToBoolean(_tmp_6);
                final String _tmpSyncState;
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null;
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                }
                final String _tmpNumberFile;
                if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                    _tmpNumberFile = null;
                } else {
                    _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                }
                final String _tmpRelatedActivityId;
                if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                    _tmpRelatedActivityId = null;
                } else {
                    _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpHardLevel;
                if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                    _tmpHardLevel = null;
                } else {
                    _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLogic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                }
                final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                final Boolean _tmpHiddenLine;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                }
                if (_tmp_8 == null) {
                    _tmpHiddenLine = null;
                } else {
                    _tmpHiddenLine = _tmp_8 != 0;
                }
                final String _tmpAnimation;
                if (_cursor.isNull(_cursorIndexOfAnimation)) {
                    _tmpAnimation = null;
                } else {
                    _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                }
                // All thirty fields are passed in constructor order, exactly as in the list
                // methods.
                _result = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
            } else {
                // No matching row gives null. Callers must check for null before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImgDetailEntity> findAllByIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is spliced between fixed SQL fragments. For ids ["x", "y"] the full text is
        // SELECT * ... AND id in (?,?) and deleted != 1 ORDER BY u_time DESC.
        _stringBuilder.append("SELECT * FROM img_detail_list WHERE progress >= 100 AND id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The deleted and ordering clauses come after the closing bracket, so they apply to the
        // whole query, not only to the id list.
        _stringBuilder.append(") and deleted != 1 ORDER BY u_time DESC");
        final String _sql = _stringBuilder.toString();
        // The query takes exactly one argument per id and none besides them, so the size passed to
        // acquire equals the list length.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound from argument 1 in list order. A duplicate id binds twice but still
        // returns its row once, because IN tests membership rather than joining.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // Like findAllNullable, the read is wrapped in a transaction that is marked successful
        // after all rows are mapped.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                // Sized to the number of matching rows, which is at most the number of distinct
                // ids passed in.
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item_1;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    _item_1 = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item_1);
                }
                // Marked successful only after the loop finishes. An exception while mapping a row
                // skips this and the outer finally ends the transaction.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImgDetailEntity> findByIdList(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL for three ids is SELECT * FROM img_detail_list WHERE id in (?,?,?). An empty
        // list gives in (), which returns no row.
        _stringBuilder.append("SELECT * FROM img_detail_list WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // No transaction is opened around this read; the pooled query is released in finally after
        // the cursor is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
            final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
            final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
            final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
            final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
            final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
            final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
            final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
            final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
            // Sized to the number of matching rows; ids that match nothing add nothing.
            final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImgDetailEntity _item_1;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLine_type;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                    _tmpLine_type = null;
                } else {
                    _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                }
                final String _tmpSize_type;
                if (_cursor.isNull(_cursorIndexOfSizeType)) {
                    _tmpSize_type = null;
                } else {
                    _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                }
                final String _tmpColor_type;
                if (_cursor.isNull(_cursorIndexOfColorType)) {
                    _tmpColor_type = null;
                } else {
                    _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                }
                final long _tmpU_time;
                _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                final long _tmpC_time;
                _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpRegionZipUrl;
                if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                    _tmpRegionZipUrl = null;
                } else {
                    _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                }
                final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                }
                final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                }
                final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                final String _tmpBgMusic;
                if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                    _tmpBgMusic = null;
                } else {
                    _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpPhoto_url;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhoto_url = null;
                } else {
                    _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                final String _tmpCompete_url;
                if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                    _tmpCompete_url = null;
                } else {
                    _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                }
                final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = Converters.intToBoolean(_tmp_5);
                final boolean _tmpLiked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = Converters.intToBoolean(_tmp_6);
                final String _tmpSyncState;
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null;
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                }
                final String _tmpNumberFile;
                if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                    _tmpNumberFile = null;
                } else {
                    _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                }
                final String _tmpRelatedActivityId;
                if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                    _tmpRelatedActivityId = null;
                } else {
                    _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpHardLevel;
                if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                    _tmpHardLevel = null;
                } else {
                    _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLogic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                }
                final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                final Boolean _tmpHiddenLine;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                }
                if (_tmp_8 == null) {
                    _tmpHiddenLine = null;
                } else {
                    _tmpHiddenLine = _tmp_8 != 0;
                }
                final String _tmpAnimation;
                if (_cursor.isNull(_cursorIndexOfAnimation)) {
                    _tmpAnimation = null;
                } else {
                    _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                }
                _item_1 = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                _result.add(_item_1);
            }
            // An empty id list or no matches gives an empty list, not null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImgDetailEntity> getCompleteList(final int offset, final int pageSize) {
        // Paging depends on a stable order. Rows with equal u_time have no fixed order between
        // them, so across pages such rows can repeat or be skipped.
        final String _sql = "select * from img_detail_list  where progress >= 100 and deleted != 1 order by u_time desc LIMIT ? OFFSET ?";
        // Two argument slots: one for LIMIT, then one for OFFSET.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // pageSize is bound at argument 1 and offset at argument 2 because LIMIT comes before
        // OFFSET in the SQL, the reverse of the parameter order. For example, offset 20 and
        // pageSize 10 return matching rows 21 to 30. In SQLite a negative LIMIT removes the upper
        // bound.
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        // offset is bound as the second argument. An offset past the last matching row yields an
        // empty list.
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        // The page is read inside a transaction, so the rows returned come from one consistent
        // state of the table.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                // Sized to the page actually returned, which is at most pageSize rows.
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item);
                }
                // Marked successful only after the whole page is mapped.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImgDetailEntity> getInProgressList(final int offset, final int pageSize) {
        // The range includes 0 and excludes 100. A row at -1 is in neither this list nor
        // getCompleteList, a row at 0 appears here, and a row at 100 appears only in
        // getCompleteList.
        final String _sql = "select * from img_detail_list  where progress < 100 and progress >= 0 and deleted != 1 order by u_time desc LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Same order of arguments as in getCompleteList: pageSize fills LIMIT at argument 1, and
        // offset fills OFFSET at argument 2.
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _statement.bindLong(_argIndex, offset);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                // Sized to the rows in this page only.
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item);
                }
                // Marked successful once the page is mapped; the outer finally then commits.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImgDetailEntity> getAllEntities() {
        // The filter is the same as in getAllIds, so for the same table state both methods select
        // the same rows, the one returning whole entities and the other only ids.
        final String _sql = "SELECT * FROM img_detail_list WHERE progress > 0 and deleted != 1 ORDER BY u_time";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // A single read with no transaction; the cursor is closed and the query released in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
            final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
            final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
            final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
            final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
            final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
            final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
            final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
            final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
            final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImgDetailEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLine_type;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                    _tmpLine_type = null;
                } else {
                    _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                }
                final String _tmpSize_type;
                if (_cursor.isNull(_cursorIndexOfSizeType)) {
                    _tmpSize_type = null;
                } else {
                    _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                }
                final String _tmpColor_type;
                if (_cursor.isNull(_cursorIndexOfColorType)) {
                    _tmpColor_type = null;
                } else {
                    _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                }
                final long _tmpU_time;
                _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                final long _tmpC_time;
                _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpRegionZipUrl;
                if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                    _tmpRegionZipUrl = null;
                } else {
                    _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                }
                final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                }
                final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                }
                final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                final String _tmpBgMusic;
                if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                    _tmpBgMusic = null;
                } else {
                    _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpPhoto_url;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhoto_url = null;
                } else {
                    _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                final String _tmpCompete_url;
                if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                    _tmpCompete_url = null;
                } else {
                    _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                }
                final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = Converters.intToBoolean(_tmp_5);
                final boolean _tmpLiked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = Converters.intToBoolean(_tmp_6);
                final String _tmpSyncState;
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null;
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                }
                final String _tmpNumberFile;
                if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                    _tmpNumberFile = null;
                } else {
                    _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                }
                final String _tmpRelatedActivityId;
                if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                    _tmpRelatedActivityId = null;
                } else {
                    _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpHardLevel;
                if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                    _tmpHardLevel = null;
                } else {
                    _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLogic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                }
                final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                final Boolean _tmpHiddenLine;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                }
                if (_tmp_8 == null) {
                    _tmpHiddenLine = null;
                } else {
                    _tmpHiddenLine = _tmp_8 != 0;
                }
                final String _tmpAnimation;
                if (_cursor.isNull(_cursorIndexOfAnimation)) {
                    _tmpAnimation = null;
                } else {
                    _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                }
                _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                _result.add(_item);
            }
            // An empty match set gives an empty list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> findAllIds() {
        // In SQL a NULL syncState makes syncState != 'synced' unknown rather than true, so rows
        // with NULL syncState are excluded. Only rows holding some other string, such as
        // 'pending', are returned.
        final String _sql = "select id from img_detail_list where syncState != 'synced'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Sized to the number of ids found; an id column holding NULL adds a null entry.
                final List<String> _result = new ArrayList<String>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _item;
                    if (_cursor.isNull(0)) {
                        _item = null;
                    } else {
                        _item = _cursor.getString(0);
                    }
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countAll() {
        // COUNT(0) counts rows, the same as COUNT(*), because the constant 0 is never NULL.
        final String _sql = "SELECT COUNT(0) FROM img_detail_list WHERE progress < 100 and progress >= 0 and deleted != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _result;
                // An aggregate query without GROUP BY always returns one row, so the else branch
                // giving 0 covers only a cursor that reports no row.
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                } else {
                    _result = 0;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countInProgress() {
        // For example, rows at 100, 120 and 99.9, none deleted, give a count of 2.
        final String _sql = "SELECT COUNT(0) FROM img_detail_list WHERE progress >= 100 and deleted != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImgDetailEntity> findBetween(final long startTime, final long endTime) {
        // Both bounds are inclusive. With startTime 1000 and endTime 2000, rows at u_time 1000 and
        // 2000 are both returned. If startTime is greater than endTime the result is empty.
        final String _sql = "SELECT * FROM img_detail_list WHERE progress >= 100 AND u_time >= ? AND u_time <= ? and deleted != 1 ORDER BY u_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // startTime fills the >= placeholder at argument 1, and endTime fills the <= placeholder
        // at argument 2. Swapping them would select nothing unless they are equal.
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countCompleted() {
        // For example, non-deleted rows at -1, 0, 50 and 100 give 3 here, while countAll gives 2
        // for the same rows.
        final String _sql = "SELECT COUNT(0) FROM img_detail_list WHERE progress < 100 and deleted != 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _result;
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                } else {
                    _result = 0;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countBefore(final long time) {
        // With time 5000, rows at u_time 4999, 5000 and 6000 count as 0, 1 and 1, giving 2 when
        // all three also pass the progress and deleted tests.
        final String _sql = "SELECT COUNT(0) FROM img_detail_list WHERE progress >= 100 and deleted != 1 and u_time >= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The only argument is the lower bound on u_time.
        _statement.bindLong(_argIndex, time);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _result;
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                } else {
                    _result = 0;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countBetween(final long startTime, final long endTime) {
        // Inclusive at both ends; an empty range such as startTime greater than endTime gives 0.
        final String _sql = "SELECT COUNT(0) FROM img_detail_list WHERE progress >= 100 and deleted != 1 and u_time >= ? and u_time <= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _result;
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                } else {
                    _result = 0;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ImgDetailEntity findFirst() {
        // Both progress bounds are strict: a row at 0 or at 100 is never chosen, while 0.1 and
        // 99.9 can be. This lower bound differs from getInProgressList, which includes 0.
        final String _sql = "SELECT * FROM img_detail_list WHERE progress < 100 and progress > 0 and deleted != 1 ORDER BY u_time DESC limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
            final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
            final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
            final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
            final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
            final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
            final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
            final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
            final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
            final ImgDetailEntity _result;
            // The SQL limits the result to one row, so moveToFirst either finds that row or
            // reports an empty result.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLine_type;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                    _tmpLine_type = null;
                } else {
                    _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                }
                final String _tmpSize_type;
                if (_cursor.isNull(_cursorIndexOfSizeType)) {
                    _tmpSize_type = null;
                } else {
                    _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                }
                final String _tmpColor_type;
                if (_cursor.isNull(_cursorIndexOfColorType)) {
                    _tmpColor_type = null;
                } else {
                    _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                }
                final long _tmpU_time;
                _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                final long _tmpC_time;
                _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpRegionZipUrl;
                if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                    _tmpRegionZipUrl = null;
                } else {
                    _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                }
                final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                }
                final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                }
                final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                final String _tmpBgMusic;
                if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                    _tmpBgMusic = null;
                } else {
                    _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpPhoto_url;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhoto_url = null;
                } else {
                    _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                final String _tmpCompete_url;
                if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                    _tmpCompete_url = null;
                } else {
                    _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                }
                final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = Converters.intToBoolean(_tmp_5);
                final boolean _tmpLiked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = Converters.intToBoolean(_tmp_6);
                final String _tmpSyncState;
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null;
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                }
                final String _tmpNumberFile;
                if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                    _tmpNumberFile = null;
                } else {
                    _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                }
                final String _tmpRelatedActivityId;
                if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                    _tmpRelatedActivityId = null;
                } else {
                    _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpHardLevel;
                if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                    _tmpHardLevel = null;
                } else {
                    _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLogic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                }
                final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                final Boolean _tmpHiddenLine;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                }
                if (_tmp_8 == null) {
                    _tmpHiddenLine = null;
                } else {
                    _tmpHiddenLine = _tmp_8 != 0;
                }
                final String _tmpAnimation;
                if (_cursor.isNull(_cursorIndexOfAnimation)) {
                    _tmpAnimation = null;
                } else {
                    _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                }
                _result = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
            } else {
                // No row in the range gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ImgDetailEntity> findLatest() {
        // For example, non-deleted rows at progress 0, 40 and 100 give the first two, ordered by
        // u_time descending.
        final String _sql = "SELECT * FROM img_detail_list WHERE progress < 100 and progress >= 0 and deleted != 1 ORDER BY u_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
                final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
                final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
                final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
                final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
                final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
                final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
                final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
                final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
                final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
                final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
                final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
                final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
                final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
                final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
                final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
                final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
                final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
                final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
                final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
                final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
                final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
                final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
                final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ImgDetailEntity _item;
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final String _tmpLine_type;
                    if (_cursor.isNull(_cursorIndexOfLineType)) {
                        _tmpLine_type = null;
                    } else {
                        _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                    }
                    final String _tmpSize_type;
                    if (_cursor.isNull(_cursorIndexOfSizeType)) {
                        _tmpSize_type = null;
                    } else {
                        _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                    }
                    final String _tmpColor_type;
                    if (_cursor.isNull(_cursorIndexOfColorType)) {
                        _tmpColor_type = null;
                    } else {
                        _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                    }
                    final long _tmpU_time;
                    _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                    final long _tmpC_time;
                    _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                    final String _tmpZipUrl;
                    if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                        _tmpZipUrl = null;
                    } else {
                        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                    }
                    final String _tmpRegionZipUrl;
                    if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                        _tmpRegionZipUrl = null;
                    } else {
                        _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                    }
                    final String _tmp;
                    if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                    }
                    final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                    final float _tmpProgress;
                    _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfCategories)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                    }
                    final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                    }
                    final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                    final String _tmpThumbnail;
                    if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                        _tmpThumbnail = null;
                    } else {
                        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                    }
                    final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                    final String _tmpBgMusic;
                    if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                        _tmpBgMusic = null;
                    } else {
                        _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                    }
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }
                    final String _tmpPhoto_url;
                    if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                        _tmpPhoto_url = null;
                    } else {
                        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                    }
                    final String _tmpCompete_url;
                    if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                        _tmpCompete_url = null;
                    } else {
                        _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                    }
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                    }
                    final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                    final boolean _tmpDeleted;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                    _tmpDeleted = Converters.intToBoolean(_tmp_5);
                    final boolean _tmpLiked;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                    _tmpLiked = Converters.intToBoolean(_tmp_6);
                    final String _tmpSyncState;
                    if (_cursor.isNull(_cursorIndexOfSyncState)) {
                        _tmpSyncState = null;
                    } else {
                        _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                    }
                    final String _tmpNumberFile;
                    if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                        _tmpNumberFile = null;
                    } else {
                        _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                    }
                    final String _tmpRelatedActivityId;
                    if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                        _tmpRelatedActivityId = null;
                    } else {
                        _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                    }
                    final String _tmpSource;
                    if (_cursor.isNull(_cursorIndexOfSource)) {
                        _tmpSource = null;
                    } else {
                        _tmpSource = _cursor.getString(_cursorIndexOfSource);
                    }
                    final String _tmpHardLevel;
                    if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                        _tmpHardLevel = null;
                    } else {
                        _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                    }
                    final String _tmp_7;
                    if (_cursor.isNull(_cursorIndexOfLogic)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                    }
                    final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                    final Boolean _tmpHiddenLine;
                    final Integer _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                    }
                    if (_tmp_8 == null) {
                        _tmpHiddenLine = null;
                    } else {
                        _tmpHiddenLine = _tmp_8 != 0;
                    }
                    final String _tmpAnimation;
                    if (_cursor.isNull(_cursorIndexOfAnimation)) {
                        _tmpAnimation = null;
                    } else {
                        _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                    }
                    _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ImgDetailEntity> findRecent(final int limit) {
        // The double space before where in the SQL has no effect on the query.
        final String _sql = "select * from img_detail_list  where deleted != 1 order by u_time desc LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // limit is the only argument. A limit of 0 returns an empty list, and a negative limit
        // removes the upper bound in SQLite, returning every non-deleted row.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLineType = CursorUtil.getColumnIndexOrThrow(_cursor, "line_type");
            final int _cursorIndexOfSizeType = CursorUtil.getColumnIndexOrThrow(_cursor, "size_type");
            final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "color_type");
            final int _cursorIndexOfUTime = CursorUtil.getColumnIndexOrThrow(_cursor, "u_time");
            final int _cursorIndexOfCTime = CursorUtil.getColumnIndexOrThrow(_cursor, "c_time");
            final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
            final int _cursorIndexOfRegionZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "regionZipUrl");
            final int _cursorIndexOfColoredNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "coloredNumbers");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfAttachInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attachInfo");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfCompleteNum = CursorUtil.getColumnIndexOrThrow(_cursor, "completeNum");
            final int _cursorIndexOfBgMusic = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusic");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
            final int _cursorIndexOfCompeteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "compete_url");
            final int _cursorIndexOfOperationTag = CursorUtil.getColumnIndexOrThrow(_cursor, "operation_tag");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSyncState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncState");
            final int _cursorIndexOfNumberFile = CursorUtil.getColumnIndexOrThrow(_cursor, "number_file");
            final int _cursorIndexOfRelatedActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "related_activity_id");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfHardLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfLogic = CursorUtil.getColumnIndexOrThrow(_cursor, "logic");
            final int _cursorIndexOfHiddenLine = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_line");
            final int _cursorIndexOfAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "animation");
            // Sized to the number of rows returned, which is at most limit when limit is positive.
            final List<ImgDetailEntity> _result = new ArrayList<ImgDetailEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImgDetailEntity _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpLine_type;
                if (_cursor.isNull(_cursorIndexOfLineType)) {
                    _tmpLine_type = null;
                } else {
                    _tmpLine_type = _cursor.getString(_cursorIndexOfLineType);
                }
                final String _tmpSize_type;
                if (_cursor.isNull(_cursorIndexOfSizeType)) {
                    _tmpSize_type = null;
                } else {
                    _tmpSize_type = _cursor.getString(_cursorIndexOfSizeType);
                }
                final String _tmpColor_type;
                if (_cursor.isNull(_cursorIndexOfColorType)) {
                    _tmpColor_type = null;
                } else {
                    _tmpColor_type = _cursor.getString(_cursorIndexOfColorType);
                }
                final long _tmpU_time;
                _tmpU_time = _cursor.getLong(_cursorIndexOfUTime);
                final long _tmpC_time;
                _tmpC_time = _cursor.getLong(_cursorIndexOfCTime);
                final String _tmpZipUrl;
                if (_cursor.isNull(_cursorIndexOfZipUrl)) {
                    _tmpZipUrl = null;
                } else {
                    _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
                }
                final String _tmpRegionZipUrl;
                if (_cursor.isNull(_cursorIndexOfRegionZipUrl)) {
                    _tmpRegionZipUrl = null;
                } else {
                    _tmpRegionZipUrl = _cursor.getString(_cursorIndexOfRegionZipUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfColoredNumbers)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfColoredNumbers);
                }
                final ArrayList<Integer> _tmpColoredNumbers = Converters.stringToIntList(_tmp);
                final float _tmpProgress;
                _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCategories)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCategories);
                }
                final List<String> _tmpCategories = Converters.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfAttachInfo)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfAttachInfo);
                }
                final ArrayMap<String, String> _tmpAttachInfo = Converters.stringToMap(_tmp_2);
                final String _tmpThumbnail;
                if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                    _tmpThumbnail = null;
                } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                }
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCompleteNum)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCompleteNum);
                }
                final ArrayList<Integer> _tmpCompleteNum = Converters.stringToIntList(_tmp_3);
                final String _tmpBgMusic;
                if (_cursor.isNull(_cursorIndexOfBgMusic)) {
                    _tmpBgMusic = null;
                } else {
                    _tmpBgMusic = _cursor.getString(_cursorIndexOfBgMusic);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final String _tmpPhoto_url;
                if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
                    _tmpPhoto_url = null;
                } else {
                    _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
                }
                final String _tmpCompete_url;
                if (_cursor.isNull(_cursorIndexOfCompeteUrl)) {
                    _tmpCompete_url = null;
                } else {
                    _tmpCompete_url = _cursor.getString(_cursorIndexOfCompeteUrl);
                }
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfOperationTag)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfOperationTag);
                }
                final List<String> _tmpOperationTag = Converters.stringToStringList(_tmp_4);
                final boolean _tmpDeleted;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = Converters.intToBoolean(_tmp_5);
                final boolean _tmpLiked;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfLiked);
                _tmpLiked = Converters.intToBoolean(_tmp_6);
                final String _tmpSyncState;
                if (_cursor.isNull(_cursorIndexOfSyncState)) {
                    _tmpSyncState = null;
                } else {
                    _tmpSyncState = _cursor.getString(_cursorIndexOfSyncState);
                }
                final String _tmpNumberFile;
                if (_cursor.isNull(_cursorIndexOfNumberFile)) {
                    _tmpNumberFile = null;
                } else {
                    _tmpNumberFile = _cursor.getString(_cursorIndexOfNumberFile);
                }
                final String _tmpRelatedActivityId;
                if (_cursor.isNull(_cursorIndexOfRelatedActivityId)) {
                    _tmpRelatedActivityId = null;
                } else {
                    _tmpRelatedActivityId = _cursor.getString(_cursorIndexOfRelatedActivityId);
                }
                final String _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource)) {
                    _tmpSource = null;
                } else {
                    _tmpSource = _cursor.getString(_cursorIndexOfSource);
                }
                final String _tmpHardLevel;
                if (_cursor.isNull(_cursorIndexOfHardLevel)) {
                    _tmpHardLevel = null;
                } else {
                    _tmpHardLevel = _cursor.getString(_cursorIndexOfHardLevel);
                }
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfLogic)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfLogic);
                }
                final Logic _tmpLogic = Converters.stringToLogic(_tmp_7);
                final Boolean _tmpHiddenLine;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfHiddenLine)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfHiddenLine);
                }
                if (_tmp_8 == null) {
                    _tmpHiddenLine = null;
                } else {
                    _tmpHiddenLine = _tmp_8 != 0;
                }
                final String _tmpAnimation;
                if (_cursor.isNull(_cursorIndexOfAnimation)) {
                    _tmpAnimation = null;
                } else {
                    _tmpAnimation = _cursor.getString(_cursorIndexOfAnimation);
                }
                _item = new ImgDetailEntity(_tmpId, _tmpLine_type, _tmpSize_type, _tmpColor_type, _tmpU_time, _tmpC_time, _tmpZipUrl, _tmpRegionZipUrl, _tmpColoredNumbers, _tmpProgress, _tmpCategories, _tmpAttachInfo, _tmpThumbnail, _tmpCompleteNum, _tmpBgMusic, _tmpTitle, _tmpDescription, _tmpPhoto_url, _tmpCompete_url, _tmpOperationTag, _tmpDeleted, _tmpLiked, _tmpSyncState, _tmpNumberFile, _tmpRelatedActivityId, _tmpSource, _tmpHardLevel, _tmpLogic, _tmpHiddenLine, _tmpAnimation);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void removeByIds(final List<String> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For ids ["a", "b"] the SQL is delete FROM img_detail_list WHERE id in (?,?). An empty
        // list gives in (), which deletes nothing.
        _stringBuilder.append("delete FROM img_detail_list WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled per call, because the placeholder count follows the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids bind from argument 1 in list order. A null entry binds NULL and removes nothing,
        // since id IN (NULL) is never true.
        for (String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByIdList(final List<String> idList) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The deleted test is combined with AND. For example, ids ["a", "b"] where only "a" has
        // deleted set to 1 remove just "a".
        _stringBuilder.append("DELETE FROM img_detail_list WHERE deleted == '1' and id in (");
        final int _inputSize = idList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : idList) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // The number of removed rows is not returned. Failure rolls the delete back in
            // endTransaction, so either all qualifying rows go or none do.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the shared immutable list from Collections.emptyList(). Callers can read it, but
     * adding to it throws UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }
}
