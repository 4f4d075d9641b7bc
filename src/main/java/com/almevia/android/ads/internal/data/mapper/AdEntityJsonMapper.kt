package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.AdEntity
import org.json.JSONArray

internal object AdEntityJsonMapper {
    /** Elements that are not objects are skipped. */
    fun map(array: JSONArray): List<AdEntity> =
        (0 until array.length()).mapNotNull { array.optJSONObject(it)?.let { json -> AdEntity(json) } }
}
