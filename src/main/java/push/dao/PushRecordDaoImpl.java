/*
 * Stores and reads scheduled push records and their notification content in two SQLite tables,
 * push and push_content, through Room on one shared RoomDatabase. The constructor builds reusable
 * statement objects: insert-or-replace writers for both tables, delete-by-key adapters for both,
 * and a delete-by-contentId statement. Each write method wraps its statement in a begin,
 * mark-successful, end transaction, so a failure partway rolls back. Each read method binds its
 * arguments into a pooled query and walks the cursor, copying every column into a new PushRecord
 * or NotificationContentEntity. The contents and extension columns pass through ContentsConverter
 * and ExtensionConverter on the way in and out. Cursor and query are always closed and released in
 * finally; single-row lookups give null when nothing matches, and list queries give an empty list.
 */
package push.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PushRecordDaoImpl 类用于操作推送记录和推送内容的数据访问对象，提供数据库操作的方法。
 */
public final class PushRecordDaoImpl implements PushDao {
    /**
     * The one database every adapter, statement and query in this class runs against. Every write
     * transaction below is opened and closed on it, so all work here shares its connection and
     * transaction state.
     */
    private final RoomDatabase database;
    /**
     * Writes whole PushRecord rows with INSERT OR REPLACE. insertPush uses it for a single record
     * and gets the row id back; insertPushes uses it for a list.
     */
    private final EntityInsertionAdapter<PushRecord> pushInsertionAdapter;
    /**
     * Writes whole NotificationContentEntity rows into push_content with INSERT OR REPLACE, so
     * writing an entry whose unique key already exists overwrites that row instead of failing.
     */
    private final EntityInsertionAdapter<NotificationContentEntity> contentInsertionAdapter;
    /**
     * Deletes a push row by matching only the entity's id; no other field of the passed record is
     * read.
     */
    private final EntityDeletionOrUpdateAdapter<PushRecord> pushDeletionAdapter;
    /**
     * Deletes a push_content row by matching only the entity's contentId.
     */
    private final EntityDeletionOrUpdateAdapter<NotificationContentEntity> contentDeletionAdapter;
    /**
     * A reusable delete-by-contentId statement for deleteContent, which receives a plain id string
     * rather than an entity.
     */
    private final SharedSQLiteStatement deleteContentQuery;

    /**
     * 构造函数，初始化 PushRecordDaoImpl 实例。
     *
     * @param database RoomDatabase 实例，用于执行数据库操作。
     */
    public PushRecordDaoImpl(RoomDatabase database) {
        // Assigned before the adapters are built, and every adapter below is created against this
        // same database.
        this.database = database;
        // Each adapter pairs the SQL text from createQuery with a bind method. The placeholder
        // positions in the SQL must match the bind indexes one for one, so adding or reordering a
        // column means changing both together.
        this.pushInsertionAdapter = new EntityInsertionAdapter<PushRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of an id of 0, so records that were never
                // given an id are not all written under the same key 0. Any other id, for example
                // 7, is written as given, and OR REPLACE then overwrites a row whose unique key it
                // clashes with.
                return "INSERT OR REPLACE INTO `push` (`id`,`createTime`,`pushTime`,`randomDelayInterval`,`eventId`,`repeatCount`,`repeatTime`,`status`,`contents`,`extension`,`disturbType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushRecord entity) {
                // Index 1 is the placeholder wrapped in nullif, so a record with id 0 reaches the
                // row as NULL, not 0.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getCreateTime());
                statement.bindLong(3, entity.getPushTime());
                statement.bindLong(4, entity.getRandomDelayInterval());
                // Each nullable text column is bound explicitly with bindNull when the value is
                // null, rather than passing null to bindString; the same pattern repeats for every
                // string field below.
                if (entity.getEventId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getEventId());
                }
                statement.bindLong(6, entity.getRepeatCount());
                statement.bindLong(7, entity.getRepeatTime());
                statement.bindLong(8, entity.getStatus());
                // The contents object is stored as one text value produced by
                // ContentsConverter.fromContents; a null result from the converter is stored as
                // SQL NULL. The read methods reverse this with toContents.
                final String _tmp = ContentsConverter.fromContents(entity.getContents());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                // The extension object goes through ExtensionConverter in the same way, with a
                // null result stored as NULL.
                final String _tmp_1 = ExtensionConverter.fromExtension(entity.getExtension());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
                statement.bindLong(11, entity.getDisturbType());
            }
        };
        // Unlike the push adapter, contentId is bound exactly as given, with no nullif, so the
        // caller supplies the key for each content row.
        this.contentInsertionAdapter = new EntityInsertionAdapter<NotificationContentEntity>(database) {
            @Override
            public String createQuery() {
                // There are 18 columns and 18 placeholders, matching bind indexes 1 to 18 below in
                // the same order.
                return "INSERT OR REPLACE INTO `push_content` (`contentId`,`title`,`content`,`largeIconRes`,`largeIconResName`,`largeIconFilePath`,`contentImageRes`,`contentImageResName`,`contentImageFilePath`,`sound`,`vibration`,`normalFloat`,`bgColor`,`btnBgColor`,`btnContent`,`bgImageRes`,`bgImageResName`,`bgImageFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    NotificationContentEntity entity) {
                // A null contentId is written as NULL. Such a row cannot be found later by
                // getContentById or deleteContent, because `contentId = NULL` never matches in
                // SQL.
                if (entity.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContentId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getContent() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContent());
                }
                // Columns 4, 7, 11, 12 and 16 come from int getters bound with bindLong, so they
                // always receive a value; every other column here is a nullable string.
                statement.bindLong(4, entity.getLargeIconRes());
                if (entity.getLargeIconResName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLargeIconResName());
                }
                if (entity.getLargeIconFilePath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLargeIconFilePath());
                }
                statement.bindLong(7, entity.getContentImageRes());
                if (entity.getContentImageResName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getContentImageResName());
                }
                if (entity.getContentImageFilePath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getContentImageFilePath());
                }
                if (entity.getSound() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSound());
                }
                statement.bindLong(11, entity.getVibration());
                statement.bindLong(12, entity.getNormalFloat());
                if (entity.getBgColor() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBgColor());
                }
                if (entity.getBtnBgColor() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getBtnBgColor());
                }
                if (entity.getBtnContent() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getBtnContent());
                }
                statement.bindLong(16, entity.getBgImageRes());
                if (entity.getBgImageResName() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getBgImageResName());
                }
                if (entity.getBgImageFilePath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getBgImageFilePath());
                }
            }
        };
        // Both deletion adapters bind only the key column named in their WHERE clause.
        this.pushDeletionAdapter = new EntityDeletionOrUpdateAdapter<PushRecord>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `push` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushRecord entity) {
                // Only the id identifies the row, so a record carrying the right id but outdated
                // other fields still deletes that row.
                statement.bindLong(1, entity.getId());
            }
        };
        this.contentDeletionAdapter = new EntityDeletionOrUpdateAdapter<NotificationContentEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `push_content` WHERE `contentId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    NotificationContentEntity entity) {
                // A null contentId binds NULL, and `contentId = NULL` is never true in SQL, so
                // nothing is deleted in that case.
                if (entity.getContentId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContentId());
                }
            }
        };
        // This statement needs only the id string. deleteContent binds that string on each call
        // and releases the statement afterwards.
        this.deleteContentQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM push_content WHERE contentId = ?";
                return _query;
            }
        };
    }

    /**
     * Returns every push whose repeatCount is not 0 and whose status is not 1, with no ORDER BY,
     * so the order is whatever SQLite returns. Example: of rows (repeatCount 3, status 0), (-1,
     * 2), (0, 0) and (5, 1), only the first two come back; negative counts such as -1 pass the !=
     * 0 test.
     */
    @Override
    public List<PushRecord> getRepeatablePushes() {
        final String _sql = "SELECT * FROM push WHERE (repeatCount != 0) and status != 1";
        // The second argument to acquire is the number of ? placeholders; this query has none, so
        // it is 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room checks that this blocking call is not made inside a coroutine-based transaction and
        // throws if it is; the check runs before any database access.
        database.assertNotSuspendingTransaction();
        // Runs the query with false, so the cursor is not copied into memory, and with null, so
        // there is no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // try/finally closes the cursor and releases the pooled query even when a column lookup or
        // a converter throws.
        try {
            // Column indexes are looked up by name once, before the row loop.
            // getColumnIndexOrThrow throws if a column is missing, instead of letting the loop
            // read the wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
            final int _cursorIndexOfRandomDelayInterval = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "randomDelayInterval");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
            final int _cursorIndexOfRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfDisturbType = CursorUtil.getColumnIndexOrThrow(_cursor, "disturbType");
            // The list is presized to the row count so it does not grow in the loop. Zero rows
            // yields an empty list, never null.
            final List<PushRecord> _result = new ArrayList<PushRecord>(_cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0,
            // and the loop stops after the last row.
            while (_cursor.moveToNext()) {
                final PushRecord _item;
                _item = new PushRecord();
                final int _tmpId;
                // The id is read with getInt although it is written with bindLong, so ids are
                // expected to fit in the int range.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpPushTime;
                _tmpPushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _item.setPushTime(_tmpPushTime);
                final long _tmpRandomDelayInterval;
                _tmpRandomDelayInterval = _cursor.getLong(_cursorIndexOfRandomDelayInterval);
                _item.setRandomDelayInterval(_tmpRandomDelayInterval);
                final String _tmpEventId;
                // Text columns are tested with isNull first, so a stored NULL comes back as Java
                // null rather than through getString.
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _item.setEventId(_tmpEventId);
                final int _tmpRepeatCount;
                _tmpRepeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
                _item.setRepeatCount(_tmpRepeatCount);
                final long _tmpRepeatTime;
                _tmpRepeatTime = _cursor.getLong(_cursorIndexOfRepeatTime);
                _item.setRepeatTime(_tmpRepeatTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpContents;
                if (_cursor.isNull(_cursorIndexOfContents)) {
                    _tmpContents = null;
                } else {
                    _tmpContents = _cursor.getString(_cursorIndexOfContents);
                }
                // The stored text, or null, goes back through ContentsConverter.toContents, the
                // reverse of the conversion used on insert.
                _item.setContents(ContentsConverter.toContents(_tmpContents));
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                _item.setExtension(ExtensionConverter.toExtension(_tmpExtension));
                final int _tmpDisturbType;
                _tmpDisturbType = _cursor.getInt(_cursorIndexOfDisturbType);
                _item.setDisturbType(_tmpDisturbType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed first. release then hands the query back to Room's pool, so
            // _statement must not be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes all entities in one transaction. If any insert throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back the whole batch. An empty list commits an empty
     * transaction, and an entity whose key already exists replaces the old row.
     */
    @Override
    public void insertContents(final List<NotificationContentEntity> contents) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            contentInsertionAdapter.insert(contents);
            // This is the last step in try, so an exception from the insert leaves the transaction
            // unmarked and it rolls back.
            database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always ended; it commits only when it was marked
            // successful above.
            database.endTransaction();
        }
    }

    /**
     * Deletes push_content rows whose contentId equals the given id. A null id binds NULL, which
     * matches no row, and an id with no row simply deletes nothing.
     */
    @Override
    public void deleteContent(final String contentId) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; each acquire must be matched by the
        // release in finally so later calls can reuse it.
        final SupportSQLiteStatement _stmt = deleteContentQuery.acquire();
        int _argIndex = 1;
        if (contentId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, contentId);
        }
        // The argument is bound before the transaction begins; the transaction only wraps the
        // execution.
        database.beginTransaction();
        try {
            // The count of deleted rows returned here is not used.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released only after endTransaction, so the statement stays bound until the
            // transaction is finished.
            deleteContentQuery.release(_stmt);
        }
    }

    /**
     * Works like insertContents: the whole list is written in one transaction or rolled back as a
     * whole. Each record with id 0 is stored with NULL in its id through nullif, and no ids are
     * returned to the caller.
     */
    @Override
    public void insertPushes(final List<PushRecord> pushes) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            pushInsertionAdapter.insert(pushes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the push_content row with this contentId, or null when none exists; a null id also
     * gives null, because `= NULL` never matches. If several rows matched, only the first is read.
     */
    @Override
    public NotificationContentEntity getContentById(final String contentId) {
        final String _sql = "SELECT * FROM push_content WHERE contentId = ?";
        // One placeholder, so acquire is told 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Index 1 is the only ?; a null id must be bound with bindNull rather than bindString.
        int _argIndex = 1;
        if (contentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All 18 column indexes are resolved up front by name and must match the push_content
            // column names used by the insert adapter.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLargeIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "largeIconRes");
            final int _cursorIndexOfLargeIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "largeIconResName");
            final int _cursorIndexOfLargeIconFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "largeIconFilePath");
            final int _cursorIndexOfContentImageRes = CursorUtil.getColumnIndexOrThrow(_cursor, "contentImageRes");
            final int _cursorIndexOfContentImageResName = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "contentImageResName");
            final int _cursorIndexOfContentImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "contentImageFilePath");
            final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
            final int _cursorIndexOfVibration = CursorUtil.getColumnIndexOrThrow(_cursor, "vibration");
            final int _cursorIndexOfNormalFloat = CursorUtil.getColumnIndexOrThrow(_cursor, "normalFloat");
            final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
            final int _cursorIndexOfBtnBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "btnBgColor");
            final int _cursorIndexOfBtnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "btnContent");
            final int _cursorIndexOfBgImageRes = CursorUtil.getColumnIndexOrThrow(_cursor, "bgImageRes");
            final int _cursorIndexOfBgImageResName = CursorUtil.getColumnIndexOrThrow(_cursor, "bgImageResName");
            final int _cursorIndexOfBgImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "bgImageFilePath");
            final NotificationContentEntity _result;
            // moveToFirst is false on an empty cursor, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                _result = new NotificationContentEntity();
                final String _tmpContentId;
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                _result.setContentId(_tmpContentId);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _result.setContent(_tmpContent);
                final int _tmpLargeIconRes;
                // Int columns are read without an isNull check, since the insert adapter always
                // binds a number for them.
                _tmpLargeIconRes = _cursor.getInt(_cursorIndexOfLargeIconRes);
                _result.setLargeIconRes(_tmpLargeIconRes);
                final String _tmpLargeIconResName;
                if (_cursor.isNull(_cursorIndexOfLargeIconResName)) {
                    _tmpLargeIconResName = null;
                } else {
                    _tmpLargeIconResName = _cursor.getString(_cursorIndexOfLargeIconResName);
                }
                _result.setLargeIconResName(_tmpLargeIconResName);
                final String _tmpLargeIconFilePath;
                if (_cursor.isNull(_cursorIndexOfLargeIconFilePath)) {
                    _tmpLargeIconFilePath = null;
                } else {
                    _tmpLargeIconFilePath = _cursor.getString(_cursorIndexOfLargeIconFilePath);
                }
                _result.setLargeIconFilePath(_tmpLargeIconFilePath);
                final int _tmpContentImageRes;
                _tmpContentImageRes = _cursor.getInt(_cursorIndexOfContentImageRes);
                _result.setContentImageRes(_tmpContentImageRes);
                final String _tmpContentImageResName;
                if (_cursor.isNull(_cursorIndexOfContentImageResName)) {
                    _tmpContentImageResName = null;
                } else {
                    _tmpContentImageResName = _cursor.getString(_cursorIndexOfContentImageResName);
                }
                _result.setContentImageResName(_tmpContentImageResName);
                final String _tmpContentImageFilePath;
                if (_cursor.isNull(_cursorIndexOfContentImageFilePath)) {
                    _tmpContentImageFilePath = null;
                } else {
                    _tmpContentImageFilePath = _cursor.getString(_cursorIndexOfContentImageFilePath);
                }
                _result.setContentImageFilePath(_tmpContentImageFilePath);
                final String _tmpSound;
                if (_cursor.isNull(_cursorIndexOfSound)) {
                    _tmpSound = null;
                } else {
                    _tmpSound = _cursor.getString(_cursorIndexOfSound);
                }
                _result.setSound(_tmpSound);
                final int _tmpVibration;
                _tmpVibration = _cursor.getInt(_cursorIndexOfVibration);
                _result.setVibration(_tmpVibration);
                final int _tmpNormalFloat;
                _tmpNormalFloat = _cursor.getInt(_cursorIndexOfNormalFloat);
                _result.setNormalFloat(_tmpNormalFloat);
                final String _tmpBgColor;
                if (_cursor.isNull(_cursorIndexOfBgColor)) {
                    _tmpBgColor = null;
                } else {
                    _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
                }
                _result.setBgColor(_tmpBgColor);
                final String _tmpBtnBgColor;
                if (_cursor.isNull(_cursorIndexOfBtnBgColor)) {
                    _tmpBtnBgColor = null;
                } else {
                    _tmpBtnBgColor = _cursor.getString(_cursorIndexOfBtnBgColor);
                }
                _result.setBtnBgColor(_tmpBtnBgColor);
                final String _tmpBtnContent;
                if (_cursor.isNull(_cursorIndexOfBtnContent)) {
                    _tmpBtnContent = null;
                } else {
                    _tmpBtnContent = _cursor.getString(_cursorIndexOfBtnContent);
                }
                _result.setBtnContent(_tmpBtnContent);
                final int _tmpBgImageRes;
                _tmpBgImageRes = _cursor.getInt(_cursorIndexOfBgImageRes);
                _result.setBgImageRes(_tmpBgImageRes);
                final String _tmpBgImageResName;
                if (_cursor.isNull(_cursorIndexOfBgImageResName)) {
                    _tmpBgImageResName = null;
                } else {
                    _tmpBgImageResName = _cursor.getString(_cursorIndexOfBgImageResName);
                }
                _result.setBgImageResName(_tmpBgImageResName);
                final String _tmpBgImageFilePath;
                if (_cursor.isNull(_cursorIndexOfBgImageFilePath)) {
                    _tmpBgImageFilePath = null;
                } else {
                    _tmpBgImageFilePath = _cursor.getString(_cursorIndexOfBgImageFilePath);
                }
                _result.setBgImageFilePath(_tmpBgImageFilePath);
            } else {
                // No matching row returns null rather than an empty entity, so callers must check
                // for null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first push whose eventId equals the argument, or null when there is none or the
     * argument is null. With no ORDER BY, which row is first among duplicates is not fixed by the
     * query.
     */
    @Override
    public PushRecord getPushByEventId(final String eventId) {
        final String _sql = "SELECT * FROM push WHERE eventId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
            final int _cursorIndexOfRandomDelayInterval = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "randomDelayInterval");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
            final int _cursorIndexOfRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfDisturbType = CursorUtil.getColumnIndexOrThrow(_cursor, "disturbType");
            final PushRecord _result;
            // Only the first row is copied; any further matching rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new PushRecord();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpPushTime;
                _tmpPushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _result.setPushTime(_tmpPushTime);
                final long _tmpRandomDelayInterval;
                _tmpRandomDelayInterval = _cursor.getLong(_cursorIndexOfRandomDelayInterval);
                _result.setRandomDelayInterval(_tmpRandomDelayInterval);
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final int _tmpRepeatCount;
                _tmpRepeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
                _result.setRepeatCount(_tmpRepeatCount);
                final long _tmpRepeatTime;
                _tmpRepeatTime = _cursor.getLong(_cursorIndexOfRepeatTime);
                _result.setRepeatTime(_tmpRepeatTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpContents;
                if (_cursor.isNull(_cursorIndexOfContents)) {
                    _tmpContents = null;
                } else {
                    _tmpContents = _cursor.getString(_cursorIndexOfContents);
                }
                // The contents text is converted back to its object form just as in the list
                // queries.
                _result.setContents(ContentsConverter.toContents(_tmpContents));
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                _result.setExtension(ExtensionConverter.toExtension(_tmpExtension));
                final int _tmpDisturbType;
                _tmpDisturbType = _cursor.getInt(_cursorIndexOfDisturbType);
                _result.setDisturbType(_tmpDisturbType);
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
     * Returns pushes whose repeatCount is exactly -1, whatever their status. Unlike
     * getRepeatablePushes, rows with status 1 are included, and positive counts are not: of (-1,
     * 1), (-1, 0) and (3, 0), the first two are returned.
     */
    @Override
    public List<PushRecord> getInfiniteRepeatPushes() {
        // In SQLite == is the same equality test as =.
        final String _sql = "SELECT * FROM push WHERE repeatCount == -1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
            final int _cursorIndexOfRandomDelayInterval = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "randomDelayInterval");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
            final int _cursorIndexOfRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfDisturbType = CursorUtil.getColumnIndexOrThrow(_cursor, "disturbType");
            // An empty result gives an empty list, never null.
            final List<PushRecord> _result = new ArrayList<PushRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PushRecord _item;
                _item = new PushRecord();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpCreateTime);
                final long _tmpPushTime;
                _tmpPushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _item.setPushTime(_tmpPushTime);
                final long _tmpRandomDelayInterval;
                _tmpRandomDelayInterval = _cursor.getLong(_cursorIndexOfRandomDelayInterval);
                _item.setRandomDelayInterval(_tmpRandomDelayInterval);
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _item.setEventId(_tmpEventId);
                final int _tmpRepeatCount;
                _tmpRepeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
                _item.setRepeatCount(_tmpRepeatCount);
                final long _tmpRepeatTime;
                _tmpRepeatTime = _cursor.getLong(_cursorIndexOfRepeatTime);
                _item.setRepeatTime(_tmpRepeatTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                final String _tmpContents;
                if (_cursor.isNull(_cursorIndexOfContents)) {
                    _tmpContents = null;
                } else {
                    _tmpContents = _cursor.getString(_cursorIndexOfContents);
                }
                _item.setContents(ContentsConverter.toContents(_tmpContents));
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                _item.setExtension(ExtensionConverter.toExtension(_tmpExtension));
                final int _tmpDisturbType;
                _tmpDisturbType = _cursor.getInt(_cursorIndexOfDisturbType);
                _item.setDisturbType(_tmpDisturbType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes one record and returns the row id that insertAndReturnId reports for the written row.
     * For a record with id 0, nullif stores NULL in its id column.
     */
    @Override
    public long insertPush(final PushRecord push) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id is captured inside the transaction, before it is marked successful.
            final long _result = pushInsertionAdapter.insertAndReturnId(push);
            database.setTransactionSuccessful();
            // Returning here still runs the finally block, and endTransaction commits because the
            // transaction was already marked successful.
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the push row with this id, or null when none exists.
     */
    @Override
    public PushRecord getPushById(final int id) {
        final String _sql = "SELECT * FROM push WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long for bindLong, and the push id column is read back with
        // getInt.
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
            final int _cursorIndexOfRandomDelayInterval = CursorUtil.getColumnIndexOrThrow(_cursor,
                    "randomDelayInterval");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
            final int _cursorIndexOfRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            final int _cursorIndexOfDisturbType = CursorUtil.getColumnIndexOrThrow(_cursor, "disturbType");
            final PushRecord _result;
            // An empty cursor leaves _result null, which the caller receives unchanged.
            if (_cursor.moveToFirst()) {
                _result = new PushRecord();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpCreateTime);
                final long _tmpPushTime;
                _tmpPushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _result.setPushTime(_tmpPushTime);
                final long _tmpRandomDelayInterval;
                _tmpRandomDelayInterval = _cursor.getLong(_cursorIndexOfRandomDelayInterval);
                _result.setRandomDelayInterval(_tmpRandomDelayInterval);
                final String _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
                }
                _result.setEventId(_tmpEventId);
                final int _tmpRepeatCount;
                _tmpRepeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
                _result.setRepeatCount(_tmpRepeatCount);
                final long _tmpRepeatTime;
                _tmpRepeatTime = _cursor.getLong(_cursorIndexOfRepeatTime);
                _result.setRepeatTime(_tmpRepeatTime);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
                final String _tmpContents;
                if (_cursor.isNull(_cursorIndexOfContents)) {
                    _tmpContents = null;
                } else {
                    _tmpContents = _cursor.getString(_cursorIndexOfContents);
                }
                _result.setContents(ContentsConverter.toContents(_tmpContents));
                final String _tmpExtension;
                if (_cursor.isNull(_cursorIndexOfExtension)) {
                    _tmpExtension = null;
                } else {
                    _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                }
                _result.setExtension(ExtensionConverter.toExtension(_tmpExtension));
                final int _tmpDisturbType;
                _tmpDisturbType = _cursor.getInt(_cursorIndexOfDisturbType);
                _result.setDisturbType(_tmpDisturbType);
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
     * Deletes the push row matching the record's id inside a transaction. A missing row deletes
     * nothing, the affected-row count from handle is discarded, and only the push table is
     * changed.
     */
    @Override
    public void deletePush(final PushRecord push) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the id through pushDeletionAdapter and executes the DELETE.
            pushDeletionAdapter.handle(push);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns an immutable empty list of converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
