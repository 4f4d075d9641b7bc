/*
 * Declares the Room queries over the four commit-keyed tables events, event_property,
 * dynamic_property and user_property, with EventDaoImpl supplying the bodies. Rows are written
 * with replace-on-conflict and removed by one commitId, an inclusive commitId range or a timestamp
 * cutoff. Property tables are read back whole in commitId order, events by commitId or as
 * MIN/MAX/COUNT aggregates. The timestamp queries split at a cutoff T: getMinCommitIdBefore looks
 * below T, getMinCommitIdFrom at T and above, and deleteEventsBefore also removes rows at exactly
 * T.
 */
package app.storage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.commit.CommitInfo;
import app.commit.EventPropertyRecord;
import app.commit.EventRecord;
import app.commit.UserPropertyRecord;

import java.util.List;

@Dao
public abstract class EventDao {

    /**
     * commitId is each entity's primary key, so inserting an existing commitId overwrites that row
     * instead of failing; the long returned is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertEvent(EventRecord eventRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertEventProperty(EventPropertyRecord eventPropertyRecord);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertDynamicProperty(CommitInfo commitInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertUserProperty(UserPropertyRecord userPropertyRecord);

    /**
     * Both bounds are inclusive: start 3 and end 5 removes commits 3, 4 and 5, while a start above
     * the end removes nothing.
     */
    @Query("DELETE FROM event_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deleteEventProperties(long startCommitId, long endCommitId);

    @Query("DELETE FROM events WHERE commitId == (:commit)")
    public abstract int deleteEvent(long commit);

    @Query("DELETE FROM events WHERE timestamp <= (:endTimestamp)")
    public abstract int deleteEventsBefore(long endTimestamp);

    @Query("DELETE FROM dynamic_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deleteDynamicProperties(long startCommitId, long endCommitId);

    @Query("DELETE FROM user_property  WHERE commitId >= (:startCommitId) and commitId <= (:endCommitId)")
    public abstract void deleteUserProperties(long startCommitId, long endCommitId);

    @Query("SELECT * FROM event_property Order by commitId")
    @Transaction
    public abstract EventPropertyRecord[] getEventProperties();

    /**
     * commitId is the primary key of events, so the list holds at most one record and countEvents
     * returns 0 or 1.
     */
    @Query("SELECT * FROM events WHERE commitId = (:commit)")
    public abstract List<EventRecord> getEventsByCommitId(long commit);

    @Query("SELECT COUNT(*) FROM events WHERE commitId == (:commit)")
    public abstract int countEvents(long commit);

    @Query("SELECT MIN(commitId) FROM events WHERE timestamp < (:beforeTimestamp)")
    public abstract long getMinCommitIdBefore(long beforeTimestamp);

    /**
     * On an empty table MAX gives SQL NULL, which comes back as 0 through Cursor.getLong, the same
     * as a stored commitId of 0.
     */
    @Query("SELECT MAX(commitId) FROM event_property")
    public abstract long getMaxEventPropertyCommitId();

    @Query("SELECT MAX(commitId) FROM events")
    public abstract long getMaxEventCommitId();

    @Query("SELECT MAX(commitId) FROM dynamic_property")
    public abstract long getMaxDynamicPropertyCommitId();

    @Query("SELECT MAX(commitId) FROM user_property")
    public abstract long getMaxUserPropertyCommitId();

    @Query("SELECT MIN(commitId) FROM events")
    public abstract long getMinEventCommitId();

    @Query("SELECT MIN(commitId) FROM events WHERE timestamp >= (:fromTimestamp)")
    public abstract long getMinCommitIdFrom(long fromTimestamp);

    @Query("SELECT * FROM dynamic_property Order by commitId")
    @Transaction
    public abstract CommitInfo[] getDynamicProperties();

    @Query("SELECT * FROM user_property Order by commitId")
    @Transaction
    public abstract UserPropertyRecord[] getUserProperties();

}
