/*
 * Memberless marker type that lets one field hold any of several text variants.
 */
package com.minovex.bussiness.preview.skip

interface ExcitationText
