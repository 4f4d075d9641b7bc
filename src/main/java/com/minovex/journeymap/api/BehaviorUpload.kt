/*
 * Holds an optional url, which is null unless one is given.
 */
package com.minovex.journeymap.api

import androidx.annotation.Keep

@Keep
data class BehaviorUpload(val url: String? = null)
