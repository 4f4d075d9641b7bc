package events

/**
 * EventBus event: the hide-completed-pictures switch changed; the home nav bar refreshes its eye icon.
 */
class HideComPicEvent
