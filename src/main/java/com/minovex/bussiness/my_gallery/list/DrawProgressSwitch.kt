package com.minovex.bussiness.my_gallery.list

/**
 * Whether My Gallery's unfinished thumbnails show their drawing progress ("42%"). No setting or
 * A/B key of the app turns it off, so it is on.
 */
object DrawProgressSwitch {
    fun isEnabled(): Boolean = true
}
