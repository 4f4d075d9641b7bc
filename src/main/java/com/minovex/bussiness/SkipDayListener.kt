/*
 * A single callback that lets an implementer react through onSkipDay.
 */
package com.minovex.bussiness

interface SkipDayListener {
    fun onSkipDay()
}
