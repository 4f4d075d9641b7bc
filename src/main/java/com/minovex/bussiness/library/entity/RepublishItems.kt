/*
 * Wraps one list of RepublishEntity entries, as nested inside RepublishCycles.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class RepublishItems(val items: List<RepublishEntity>) : Inflatable
