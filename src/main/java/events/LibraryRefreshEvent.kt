package events

/**
 * EventBus event: a library picture was opened for coloring, so the library list refreshes.
 */
class LibraryRefreshEvent
