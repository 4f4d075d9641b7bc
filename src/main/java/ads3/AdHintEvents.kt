/*
 * Builds a hint-button click event by chaining setters for position, placement, placement type and
 * ad show id.
 */
package ads3

import app.analytics.HintBtnClickEvent as EventHintBtnClick

fun createHintClickEvent(
    pos: String,
    placement: String,
    placementType: String,
    adShowId: String,
): EventHintBtnClick {
    return EventHintBtnClick()
        .setPosition(pos)
        .setPlacement(placement)
        .setPlacementType(placementType)
        .setAdShowId(adShowId)
}
