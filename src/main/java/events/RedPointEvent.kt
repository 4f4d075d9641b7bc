package events

/**
 * EventBus event: a red point changed; the home nav bar refreshes the daily tab's point.
 */
class RedPointEvent
