package app.model

/**
 * Posted on the EventBus when the hide-completed-pictures switch changes; the library refilters
 * the current category.
 */
class HiddenCompletedChangedEvent
