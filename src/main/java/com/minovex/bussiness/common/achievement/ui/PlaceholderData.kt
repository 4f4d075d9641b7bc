/*
 * Data-free singleton item that FinishedListHolder takes as its bound type.
 */
package com.minovex.bussiness.common.achievement.ui

object PlaceholderData
