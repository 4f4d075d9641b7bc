package events

/**
 * Posted on the EventBus when a dialog or page closes after something that may have earned an
 * achievement (rating, sharing, preview); HomeActivity then checks whether to show the
 * achievement float.
 */
class AchieveCheckEvent
