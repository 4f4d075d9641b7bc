package events

/**
 * EventBus event: the background-music setting changed; the collections page redraws its music
 * button.
 */
class BgmChangedEvent
