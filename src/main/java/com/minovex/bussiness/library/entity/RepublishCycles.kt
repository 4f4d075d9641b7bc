/*
 * Wraps a list of RepublishItems groups, each holding RepublishEntity entries.
 */
package com.minovex.bussiness.library.entity

import com.minovex.base.baseutils.Inflatable

data class RepublishCycles(val cycles: List<RepublishItems>) : Inflatable
