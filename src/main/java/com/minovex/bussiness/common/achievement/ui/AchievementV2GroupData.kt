/*
 * Immutable group entry with a required name, plus optional text and an optional countdown value.
 */
package com.minovex.bussiness.common.achievement.ui

data class AchievementV2GroupData(val name: String, val text: CharSequence? = null, val countdown: Long? = null)
