package sync

/**
 * EventBus event: the user's cloud data changed the local data (a finished sync, a deleted
 * account); the settings account section and the gallery and daily lists refresh.
 */
class UserSyncEvent
