/*
 * Gates a PollScheduler on SyncState: start runs the scheduler only when polling is wanted and
 * push is not yet synced, and stop halts it unconditionally. Both methods are synchronized on this
 * object, so a start and a stop never interleave.
 */
package app.polling;

import logging.Logger2;

import sync.SyncState;

public class ConversationPoller {
    private final PollScheduler poller;
    private final SyncState syncState;

    public ConversationPoller(PollScheduler onlinePoller, SyncState syncState) {
        poller = onlinePoller;
        this.syncState = syncState;
    }

    /** Starts the poller if polling is wanted and push is not synced. */
    public synchronized void start() {
        // Both flags are read once per call and are logged when polling is skipped.
        boolean shouldPoll = syncState.shouldPoll();
        boolean pushSynced = syncState.isPushSynced();
        if (shouldPoll && !pushSynced) {
            Logger2.log("ConvPolr", "Starting poller.");
            poller.start();
        } else {
            Logger2.log("ConvPolr", "Not starting poller, shouldPoll: " + shouldPoll + ",  push synced: "
                    + pushSynced);
        }
    }

    /** Stops the poller. */
    public synchronized void stop() {
        Logger2.log("ConvPolr", "Stopping poller.");
        poller.stop();
    }
}
