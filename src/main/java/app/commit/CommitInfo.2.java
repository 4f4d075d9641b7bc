package app.commit;

import androidx.annotation.NonNull;

/**
 * Holds a commit id, key and timestamp. toString prints only the id and key, not the timestamp.
 */
public class CommitInfo {

    long commitId;
    String key;
    long timestamp;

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

    @NonNull
    @Override
    public String toString() {
        return "commitId = " + commitId + "\nkey = " + key;
    }
}
