package cache;

/**
 * Hands out commit ids: events and property changes are written under the current commit, and an
 * upload that takes the current commit moves it on, so later events form the next batch.
 */
public class CommitManager {
    public static final Object lock = new Object();

    private long currentCommitId = 1;

    private static class Holder {
        private static final CommitManager INSTANCE = new CommitManager();
    }

    public static CommitManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Continues after the highest commit already stored.
     */
    public void init(long maxStoredCommitId) {
        synchronized (lock) {
            currentCommitId = Math.max(currentCommitId, maxStoredCommitId + 1);
        }
    }

    public long getCurrentCommitId() {
        synchronized (lock) {
            return currentCommitId;
        }
    }

    public long increaseCommitId() {
        synchronized (lock) {
            return ++currentCommitId;
        }
    }
}
