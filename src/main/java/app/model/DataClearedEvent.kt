package app.model

/** Posted on the EventBus after DataClearUtils removed the files of old pictures. */
class DataClearedEvent
