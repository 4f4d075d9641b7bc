/*
 * Top-level payload wrapping the list of achievement groups and a config.
 */
package com.minovex.bussiness.achievement.entity

import com.minovex.base.baseutils.Inflatable

data class AchRootData(
    val achievements: List<AchData>? = null,
    val config: Config?
): Inflatable
