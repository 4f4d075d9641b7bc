/*
 * Common view of one achievement stage: its name, medal, description, rewards, target count, reach
 * time and received/alerted flags.
 */
package app.achievement

import com.minovex.bussiness.achievement.entity.RewardPicEntity

interface AchievementCompatProgress  {
	var compatReachTime: String?
	var compatReceived:Boolean
	var compatAlerted:Boolean
	val compatId: String?
	var compatStageCount: Int
	val compatName: String?
	val compatMedal: String?
	val compatDesc: String?

	val compatRewards: List<RewardPicEntity>?


	val finishedImgUrl: String?

}
