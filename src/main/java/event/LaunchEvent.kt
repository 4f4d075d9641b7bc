package event

/** Posted on the EventBus when a preview dialog closes on the first start. */
class LaunchEvent
