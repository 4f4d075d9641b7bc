package viewmodel

/**
 * EventBus event: the chosen scene changed while the home screen was in front.
 */
class CollectChangedEvent
