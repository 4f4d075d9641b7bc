package events

/**
 * Posted when the coloring page opens; achievement popups close so they do not cover it.
 */
class ColorPageOpenEvent
