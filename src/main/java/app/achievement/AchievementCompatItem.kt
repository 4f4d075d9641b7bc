package app.achievement

/**
 * Shared view over achievement entities. compatStages is nullable, so callers must handle a
 * missing stage list.
 */
interface AchievementCompatItem {
	var compatCompleteCategoryCount:Int
	var compatCompleteCount:Int
	var compatStages: List<AchievementCompatProgress>?
	fun getCompatId(): String?
	fun getCompatCount(): Int
	fun getCompatCategory(): String?
	val compatGroup: String?
	val compatType: String?
}
