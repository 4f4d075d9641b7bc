/*
 * Copies every key of a JSON object into AbConfig, with values as strings.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.domain.AbConfig
import org.json.JSONObject

internal object AbConfigJsonMapper {
    fun map(json: JSONObject): AbConfig =
        AbConfig(json.keys().asSequence().associateWith { json.optString(it) })
}
