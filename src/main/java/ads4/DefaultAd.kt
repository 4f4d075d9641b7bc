/*
 * A plain AdPlacement with no overridden behavior or extra callbacks.
 */
package ads4

class DefaultAd(
    placementID: String?,
    adFrom: String?
) : AdPlacement(placementID, adFrom)
