/*
 * Sentinel distinguishing a never-read cached value from a stored null.
 */
package com.minovex.base.baseutils

internal object UnsetMarker
