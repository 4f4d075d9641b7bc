/*
 * Common view of an achievement item: identity, count, category, group, type, completion tallies
 * and its stages.
 */
package app.achievement

interface AchievementCompatItem {
	var compatCompleteCategoryCount:Int
	var compatCompleteCount:Int
	var compatStages: List<AchievementCompatProgress>?
	val compatId: String?
	val compatCount: Int
	val compatCategory: String?
	fun setCompatCount(count: Int)
	fun setCompatGroup(group: String?)
	val compatGroup: String?
	val compatType: String?
}
