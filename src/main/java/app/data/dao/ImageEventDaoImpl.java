/*
 * Stores and reads per-image event rows in the img_event table through Room. The constructor
 * prepares an insert adapter that writes all sixteen columns with INSERT OR REPLACE, and an update
 * adapter that rewrites the row matching imgId. insert and update run these adapters inside a
 * blocking transaction. countById hands back a row count through a coroutine continuation, while
 * findById reads one row on the calling thread and rebuilds an ImageEventEntity from it. Nullable
 * Boolean flags go into the table as 1, 0 or NULL and come back out as Boolean, so both write
 * paths and findById must keep the same column order and conversion.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minovex.bussiness.common.db.ImageEventEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements ImageEventDao over one RoomDatabase, and every query here targets img_event. The
 * column names in the SQL, the bind indexes and the findById column lookups must all agree with
 * one another.
 */
public final class ImageEventDaoImpl implements ImageEventDao {
    /**
     * Every method and adapter runs against this one database, so a transaction begun here also
     * covers the adapter writes.
     */
    private final RoomDatabase database;

    /**
     * Reused for each insert. Its statement binds the sixteen columns in the order listed in its
     * createQuery.
     */
    private final EntityInsertionAdapter<ImageEventEntity> insertionAdapter;

    /**
     * Runs the UPDATE built below. It binds seventeen values, and the last one repeats imgId for
     * the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<ImageEventEntity> updateAdapter;

    private final SharedSQLiteStatement deleteStatement;

    /**
     * Only sets up the adapters and the shared statement holder; no SQL runs in the constructor.
     */
    public ImageEventDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ImageEventEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that collides on a unique or primary key replaces the
                // existing row instead of failing, so insert also acts as an overwrite. The
                // sixteen ? placeholders are numbered 1 to 16 in column order, which matches the
                // bind method below.
                return "INSERT OR REPLACE INTO `img_event` (`imgId`,`cost_time`,`cost_hint`,`first_clk_color`,`first_enter_color`,`first_enter_complete`,`first_enter_preview`,`tag`,`first_download`,`first_download_video`,`first_share`,`first_share_video`,`category`,`first_pic_start`,`first_pic_end`,`source_pic_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 16 from the entity's getters. A null getter result is bound
            // as SQL NULL, so that column ends up NULL in the stored row.
            @Override
            public void bind(SupportSQLiteStatement statement,
                    ImageEventEntity entity) {
                // imgId is bound first, at index 1. It is the same value the update adapter
                // matches on in its WHERE clause.
                if (entity.getImgId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getImgId());
                }
                if (entity.getCost_time() == null) {
                    statement.bindNull(2);
                } else {
                    // cost_time is read as an Integer and widened to long for bindLong; findById
                    // reads it back with getInt.
                    statement.bindLong(2, entity.getCost_time());
                }
                if (entity.getCost_hint() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getCost_hint());
                }
                // A nullable Boolean becomes 1 for true and 0 for false, and stays null when
                // unset, so the column can tell unset apart from false. For example, TRUE binds 1
                // at index 4, and null binds NULL.
                final Integer _tmp;
                if (entity.getFirst_clk_color() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getFirst_clk_color() ? 1 : 0;
                }
                // Going through the Integer keeps null distinct: bindLong needs a value, so a null
                // takes the bindNull branch instead.
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getFirst_enter_color() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getFirst_enter_color() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                final Integer _tmp_2;
                if (entity.getFirst_enter_complete() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.getFirst_enter_complete() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_2);
                }
                final Integer _tmp_3;
                if (entity.getFirst_enter_preview() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.getFirst_enter_preview() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_3);
                }
                // tag is text, bound at index 8 between the fourth flag and the download flags.
                // Moving a column here means moving it in createQuery, in the update adapter and
                // in findById as well.
                if (entity.getTag() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTag());
                }
                // The download and share flags at indexes 9 to 12 use the same true, false and
                // null encoding as the four flags above.
                final Integer _tmp_4;
                if (entity.getFirst_download() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.getFirst_download() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_4);
                }
                final Integer _tmp_5;
                if (entity.getFirst_download_video() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.getFirst_download_video() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_5);
                }
                final Integer _tmp_6;
                if (entity.getFirst_share() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = entity.getFirst_share() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_6);
                }
                final Integer _tmp_7;
                if (entity.getFirst_share_video() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.getFirst_share_video() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_7);
                }
                // category sits at index 13, after the four download and share flags.
                if (entity.getCategory() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCategory());
                }
                // The pic start and end flags at indexes 14 and 15 follow the same 1, 0 or NULL
                // encoding.
                final Integer _tmp_8;
                if (entity.getFirst_pic_start() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = entity.getFirst_pic_start() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_8);
                }
                final Integer _tmp_9;
                if (entity.getFirst_pic_end() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = entity.getFirst_pic_end() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_9);
                }
                // source_pic_id is the last column, at index 16, matching the end of the column
                // list in createQuery.
                if (entity.getSource_pic_id() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getSource_pic_id());
                }
            }
        };
        // Binds the same sixteen values as the insert adapter at indexes 1 to 16, then binds imgId
        // once more for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ImageEventEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint error and undoes its change. If no
                // row has the given imgId, nothing is updated and no error is raised. Because
                // imgId is also in the SET list, the matched row keeps the id it was found by.
                return "UPDATE OR ABORT `img_event` SET `imgId` = ?,`cost_time` = ?,`cost_hint` = ?,`first_clk_color` = ?,`first_enter_color` = ?,`first_enter_complete` = ?,`first_enter_preview` = ?,`tag` = ?,`first_download` = ?,`first_download_video` = ?,`first_share` = ?,`first_share_video` = ?,`category` = ?,`first_pic_start` = ?,`first_pic_end` = ?,`source_pic_id` = ? WHERE `imgId` = ?";
            }

            // Must bind seventeen values; index 17 belongs to the WHERE clause, not to a column.
            @Override
            public void bind(SupportSQLiteStatement statement,
                    ImageEventEntity entity) {
                if (entity.getImgId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getImgId());
                }
                // Indexes 1 to 16 line up with the SET list in createQuery, in the same order as
                // the insert adapter's columns.
                if (entity.getCost_time() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getCost_time());
                }
                if (entity.getCost_hint() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getCost_hint());
                }
                // Uses the same 1, 0 or NULL encoding as the insert adapter, so rows written by
                // either path read back the same way in findById.
                final Integer _tmp;
                if (entity.getFirst_clk_color() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getFirst_clk_color() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
                final Integer _tmp_1;
                if (entity.getFirst_enter_color() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity.getFirst_enter_color() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp_1);
                }
                final Integer _tmp_2;
                if (entity.getFirst_enter_complete() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = entity.getFirst_enter_complete() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp_2);
                }
                final Integer _tmp_3;
                if (entity.getFirst_enter_preview() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = entity.getFirst_enter_preview() ? 1 : 0;
                }
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, _tmp_3);
                }
                if (entity.getTag() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTag());
                }
                final Integer _tmp_4;
                if (entity.getFirst_download() == null) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = entity.getFirst_download() ? 1 : 0;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_4);
                }
                final Integer _tmp_5;
                if (entity.getFirst_download_video() == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity.getFirst_download_video() ? 1 : 0;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_5);
                }
                final Integer _tmp_6;
                if (entity.getFirst_share() == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = entity.getFirst_share() ? 1 : 0;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_6);
                }
                final Integer _tmp_7;
                if (entity.getFirst_share_video() == null) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = entity.getFirst_share_video() ? 1 : 0;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_7);
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCategory());
                }
                final Integer _tmp_8;
                if (entity.getFirst_pic_start() == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = entity.getFirst_pic_start() ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_8);
                }
                final Integer _tmp_9;
                if (entity.getFirst_pic_end() == null) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = entity.getFirst_pic_end() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_9);
                }
                if (entity.getSource_pic_id() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getSource_pic_id());
                }
                // WHERE `imgId` = ?
                if (entity.getImgId() == null) {
                    // Reads getImgId a second time. A null id binds NULL here, and since NULL =
                    // NULL is not true in SQL, such an update matches no row.
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getImgId());
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM img_event";
                return _query;
            }
        };
    }

    /**
     * Blocking write that waits on the calling thread. The assert makes it fail when called from
     * inside a coroutine-based Room transaction.
     */
    @Override
    public void insert(final ImageEventEntity entity) {
        database.assertNotSuspendingTransaction();
        // Wraps the single insert in a transaction. If the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the change back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            // Reached only if the insert returned normally; it marks the transaction to commit
            // when it ends.
            database.setTransactionSuccessful();
        } finally {
            // Always reached, so the transaction is closed even when the adapter throws; the
            // exception then propagates to the caller.
            database.endTransaction();
        }
    }

    @Override
    public void update(final ImageEventEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the entity and executes the UPDATE. Its affected-row count is not
            // passed back, since this method returns void.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Suspending count. The query is built and bound on the calling thread, then the Continuation
     * receives the number of rows whose imgId equals id. The Object return is either that result
     * or the suspension marker that Kotlin suspend functions return when called from Java.
     */
    @Override
    public Object countById(final String id, Continuation<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM img_event WHERE imgId = ?";
        // Takes a statement with one argument slot from Room's pool. It goes back to the pool in
        // the finally block inside call, so it stays bound until the callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and since imgId = NULL is never true, the count is then 0.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction is opened around the read. CoroutinesRoom runs call
        // as a suspending step and resumes the continuation with its value.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Queried without a cancellation signal and without copying the cursor. The cursor
                // is read in place and closed before call returns.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) without GROUP BY yields exactly one row, so this branch supplies
                    // the count: for example, 0 when no row matches or 1 for a single match. The
                    // null results come only from an empty cursor or a NULL value.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (!_cursor.isNull(0)) {
                            _tmp = _cursor.getInt(0);
                        } else {
                            _tmp = null;
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the cursor before returning the statement to the pool, and both steps
                    // run even if reading fails.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking lookup of one img_event row by imgId. It returns null when no row matches,
     * including when id is null.
     */
    @Override
    public ImageEventEntity findById(final String id) {
        // == is SQLite's equality operator, the same as =, and putting ? first does not change the
        // result.
        final String _sql = "SELECT * FROM img_event WHERE ? == imgId";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Checked after binding but before querying, so a call from inside a suspending
        // transaction fails before it touches the database.
        database.assertNotSuspendingTransaction();
        // Runs directly on the calling thread, with no transaction and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name, so SELECT * works whatever order the table
            // stores the columns in. A missing column throws here, so a schema without one of
            // these sixteen names fails instead of returning a partial entity.
            final int _cursorIndexOfImgId = CursorUtil.getColumnIndexOrThrow(_cursor, "imgId");
            final int _cursorIndexOfCostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_time");
            final int _cursorIndexOfCostHint = CursorUtil.getColumnIndexOrThrow(_cursor, "cost_hint");
            final int _cursorIndexOfFirstClkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "first_clk_color");
            final int _cursorIndexOfFirstEnterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "first_enter_color");
            final int _cursorIndexOfFirstEnterComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "first_enter_complete");
            final int _cursorIndexOfFirstEnterPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "first_enter_preview");
            final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
            final int _cursorIndexOfFirstDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "first_download");
            final int _cursorIndexOfFirstDownloadVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "first_download_video");
            final int _cursorIndexOfFirstShare = CursorUtil.getColumnIndexOrThrow(_cursor, "first_share");
            final int _cursorIndexOfFirstShareVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "first_share_video");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfFirstPicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pic_start");
            final int _cursorIndexOfFirstPicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "first_pic_end");
            final int _cursorIndexOfSourcePicId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_pic_id");
            final ImageEventEntity _result;
            // Only the first row is used; if several rows share the imgId, the others are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpImgId;
                if (_cursor.isNull(_cursorIndexOfImgId)) {
                    _tmpImgId = null;
                } else {
                    _tmpImgId = _cursor.getString(_cursorIndexOfImgId);
                }
                final Integer _tmpCost_time;
                if (_cursor.isNull(_cursorIndexOfCostTime)) {
                    _tmpCost_time = null;
                } else {
                    // cost_time comes back through getInt, matching the Integer that the write
                    // paths bound with bindLong.
                    _tmpCost_time = _cursor.getInt(_cursorIndexOfCostTime);
                }
                final Integer _tmpCost_hint;
                if (_cursor.isNull(_cursorIndexOfCostHint)) {
                    _tmpCost_hint = null;
                } else {
                    _tmpCost_hint = _cursor.getInt(_cursorIndexOfCostHint);
                }
                // Each flag is read in two steps: first the nullable int, then a conversion to
                // Boolean where any non-zero value is true. For example, a stored 1 gives TRUE, 0
                // gives FALSE and NULL stays null.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfFirstClkColor)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfFirstClkColor);
                }
                final Boolean _tmpFirst_clk_color;
                if (_tmp == null) {
                    _tmpFirst_clk_color = null;
                } else {
                    _tmpFirst_clk_color = _tmp != 0;
                }
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFirstEnterColor)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfFirstEnterColor);
                }
                final Boolean _tmpFirst_enter_color;
                if (_tmp_1 == null) {
                    _tmpFirst_enter_color = null;
                } else {
                    _tmpFirst_enter_color = _tmp_1 != 0;
                }
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFirstEnterComplete)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfFirstEnterComplete);
                }
                final Boolean _tmpFirst_enter_complete;
                if (_tmp_2 == null) {
                    _tmpFirst_enter_complete = null;
                } else {
                    _tmpFirst_enter_complete = _tmp_2 != 0;
                }
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfFirstEnterPreview)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfFirstEnterPreview);
                }
                final Boolean _tmpFirst_enter_preview;
                if (_tmp_3 == null) {
                    _tmpFirst_enter_preview = null;
                } else {
                    _tmpFirst_enter_preview = _tmp_3 != 0;
                }
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfFirstDownload)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfFirstDownload);
                }
                final Boolean _tmpFirst_download;
                if (_tmp_4 == null) {
                    _tmpFirst_download = null;
                } else {
                    _tmpFirst_download = _tmp_4 != 0;
                }
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfFirstDownloadVideo)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfFirstDownloadVideo);
                }
                final Boolean _tmpFirst_download_video;
                if (_tmp_5 == null) {
                    _tmpFirst_download_video = null;
                } else {
                    _tmpFirst_download_video = _tmp_5 != 0;
                }
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfFirstShare)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfFirstShare);
                }
                final Boolean _tmpFirst_share;
                if (_tmp_6 == null) {
                    _tmpFirst_share = null;
                } else {
                    _tmpFirst_share = _tmp_6 != 0;
                }
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfFirstShareVideo)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfFirstShareVideo);
                }
                final Boolean _tmpFirst_share_video;
                if (_tmp_7 == null) {
                    _tmpFirst_share_video = null;
                } else {
                    _tmpFirst_share_video = _tmp_7 != 0;
                }
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfFirstPicStart)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfFirstPicStart);
                }
                final Boolean _tmpFirst_pic_start;
                if (_tmp_8 == null) {
                    _tmpFirst_pic_start = null;
                } else {
                    _tmpFirst_pic_start = _tmp_8 != 0;
                }
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfFirstPicEnd)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfFirstPicEnd);
                }
                final Boolean _tmpFirst_pic_end;
                if (_tmp_9 == null) {
                    _tmpFirst_pic_end = null;
                } else {
                    _tmpFirst_pic_end = _tmp_9 != 0;
                }
                final String _tmpSource_pic_id;
                if (_cursor.isNull(_cursorIndexOfSourcePicId)) {
                    _tmpSource_pic_id = null;
                } else {
                    _tmpSource_pic_id = _cursor.getString(_cursorIndexOfSourcePicId);
                }
                // The constructor arguments follow the INSERT column order, from imgId first to
                // source_pic_id last. Reordering them here would swap same-typed fields such as
                // the Boolean flags without any compile error.
                _result = new ImageEventEntity(_tmpImgId,_tmpCost_time,_tmpCost_hint,_tmpFirst_clk_color,_tmpFirst_enter_color,_tmpFirst_enter_complete,_tmpFirst_enter_preview,_tmpTag,_tmpFirst_download,_tmpFirst_download_video,_tmpFirst_share,_tmpFirst_share_video,_tmpCategory,_tmpFirst_pic_start,_tmpFirst_pic_end,_tmpSource_pic_id);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No type converters are needed, because every column maps directly to String or Integer, and
     * the Boolean flags are converted inline.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }

    // Delegates to the interface's default implementation.
    @Override
    public Object checkImageNotExists(final String id, Continuation<? super Boolean> continuation) {
        return ImageEventDao.DefaultImpls.checkImageNotExists(this, id, continuation);
    }
}
