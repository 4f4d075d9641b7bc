package com.almevia.android.ads.internal.data

import com.almevia.android.ads.internal.domain.AbConfig
import org.json.JSONObject

/**
 * One element of the "ad" array of the Nova server's answer, before it is checked and mapped.
 */
class AdEntity(val json: JSONObject, var abConfig: AbConfig? = null)
