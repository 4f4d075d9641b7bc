package app.ui.animation

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the color palette when completed numbers leave the list: removals fade out
 * quickly and the remaining items slide together.
 */
class PanelItemAnimator : DefaultItemAnimator() {
    init {
        removeDuration = 200L
        moveDuration = 300L
    }
}
