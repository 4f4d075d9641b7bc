/*
 * Holds a number, a mutable cost time and a block count; @Keep protects it from code shrinking.
 */
package com.minovex.journeymap.replay.detail.analyze

import androidx.annotation.Keep

@Keep
data class FenveNiaBehaviorData(val num: Int, var costTime: Long,val blockCount: Int)
