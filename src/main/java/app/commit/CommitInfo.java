/*
 * Room entity for a row of the dynamic_property table, with commitId as primary key, a key text
 * column and a timestamp, all fixed at construction.
 */
package app.commit;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "dynamic_property")
public class CommitInfo {
    @PrimaryKey
    @ColumnInfo(name = "commitId")
    private final long commitId;
    @ColumnInfo(name = "key")
    private final String key;
    @ColumnInfo(name = "timeStamp")
    private final long timestamp;

    public CommitInfo(long commitId, String key, long timestamp) {
        this.commitId = commitId;
        this.key = key;
        this.timestamp = timestamp;
    }

    public long getCommitId() {
        return commitId;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The public properties valid from this commit on, as JSON text.
     */
    public String getProperty() {
        // Returns the key column unchanged, without parsing, unlike the JSON-parsing getProperty
        // of the other property records.
        return key;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the timestamp; commitId and key come on separate lines.
        return "commitId = " + commitId + "\nkey = " + key;
    }
}
