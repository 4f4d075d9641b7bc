package app.model

/** Posted on the EventBus when the device is back on a network. */
class NetworkChangedEvent
