package app.achievement

import com.minovex.bussiness.achievement.entity.RewardPicEntity

/**
 * Per-stage progress view. Reach time is a nullable string, and received and alerted are mutable
 * flags.
 */
interface AchievementCompatProgress  {
	var compatReachTime: String?
	var compatReceived:Boolean
	var compatAlerted:Boolean
	fun getCompatId(): String?
	fun getCompatStageCount(): Int
	fun getCompatName(): String?
	fun getCompatMedal():String?
	fun getCompatDesc(): String?

	fun getCompatRewards(): List<RewardPicEntity>?


	val finishedImgUrl: String?

}
