/*
 * Predicts which achievement stages finishing a picture would complete, and warms the image cache
 * for the medals likely to be shown. preloadFinishableAch and checkPicCompletesAch both start from
 * collectCandidates, which keeps only achievements one completion short of their current stage.
 * The preload records which medal images loaded. Under plan B, the check returns
 * PreLoadMedalFailedException when that record is incomplete. The check never edits cached
 * behavior entries: it projects copies through the counting helpers, then matches each candidate
 * to a projected entry by key.
 */
package achievement4

import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.App
import com.minovex.bussiness.achievement.PreLoadMedalFailedException
import com.minovex.bussiness.achievement.ShowMedalFirstDayException
import com.minovex.bussiness.achievement.ShowMedalPlanNotMatchException
import com.minovex.bussiness.achievement.entity.AchItem
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.color.ui.MedalStackView
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import abtest.AbTestClient
import app.abtest2.AbTestHelper
import app.image2.ImageLoader
import achievement5.getRepeatCountOrReset
import achievement5.getWeeklyRepeatCount
import achievement5.describeItem
import achievement5.findCurrentStage
import achievement5.getItemKey
import achievement5.isPicFinishedCategoryValid
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AchReachHelper {

    private const val TAG="FutureArchReachCheckHelper"

    /**
     * Revision counts as off for users outside the test group, and also when the experiment string
     * is absent or "off".
     */
    fun isReviseOff(): Boolean {
        if(!AchievementManager.isTestGroup)
            return true
        val v= AbTestHelper.instance.getString("ach_revise_loading")
        return v==null||v=="off"
    }

    fun isPlanB(): Boolean {
      return AbTestClient.getConfigValue("ach_revise_loading")=="b"
    }
    /**
     * Lives on the main dispatcher; preload work itself is moved to Dispatchers.IO.
     */
    private val scope= MainScope()
    private val stackSize= MedalStackView.defaultStackSize()
    private var preloadJob: Job?=null
    /**
     * Holds only items whose medal image reached onResourceReady in the current preload
     * generation; compared against preloadedCount by checkPicCompletesAch.
     */
    private val preloadedAch=HashSet<AchItem>()
    private var preloadedCount=0
    /**
     * Bumped on each preload so image callbacks from a cancelled earlier run, which can still
     * fire, no longer add to preloadedAch.
     */
    private var preloadGeneration=0

    private fun buildAldaTixEntity(
        behaviorMap: Map<String, UserAchBehaviorEntity>,
       mImageId:String,imageDetail:Any?
    ):UserAchBehaviorEntity?{
        // Only these two picture models carry activity content; any other detail type yields no
        // zen life entry.
        val actContent=when(imageDetail){
            is ImgDetailEntity-> imageDetail.activityContent
            is ImgEntity-> imageDetail.related_activity
            else -> null
        }
        AppLogger.debug(TAG, "checkFinishPicWillCompleteArch calAldaTix actContent:"+actContent?.javaClass?.simpleName)
        (actContent as? AldaTixContent)?.let { aldaTixContent ->
            val aldaTixHelper= AldaTixHelper
            if(aldaTixHelper.isAldaTixEnabled()){
                // Only the first pair element, the next unfinished picture id, is used; a null
                // result destructures to a null id.
                val (nextId)=aldaTixHelper.findNextUnfinishedPaint(
                   mImageId, aldaTixContent
                )?:Pair(null,null)
                // No next id, or a next id equal to the current picture, means this picture is the
                // last unfinished one, so finishing it finishes the activity.
                val hasNextPic= !(nextId.isNullOrEmpty()||nextId==mImageId)
                AppLogger.debug(TAG, "checkFinishPicWillCompleteArch calAldaTix hasNextPic:${hasNextPic} ${nextId}")
                if(!hasNextPic){
                    val old= behaviorMap["ACTIVITY_ALDATIX"]
                    // Copies the lists and the map so the projection cannot mutate the cached
                    // entry; a missing cached entry stays null and is still passed on.
                    val entity= old?.copy(
                        ids=old.ids?.toMutableList(),
                        repeatInfo=old.repeatInfo?.toMutableList(),
                        reachAchInfo=old.reachAchInfo?.let { origin->ArrayMap<String,String>().also {  nuw->nuw.putAll(origin)}}
                    )
                    return setCount("ACTIVITY_ALDATIX",1,entity,false);
                }
            }
        }
        return null
    }

    private fun filterNextStage(set: Collection<AchItem>): Set<AchItem> {
        val result = HashSet<AchItem>()
        for (item in set) {
            // For example, a stage max of 10 with completeCount 9 is kept, since one more
            // completion reaches the stage; completeCount 8 is dropped.
            val next = item.getCurStageMaxValue() == item.completeCount + 1
            if (next) result += item
        }
        return result
    }

    private fun collectCandidates(): Set<AchItem> {
        val achList = AchievementManager.getAchList()
        val mutable=achList?:emptyList()
        val set=HashSet<AchItem>()
        for(item in mutable){
            // Non-AchItem entries and items without a condition type are skipped rather than
            // failing.
            if(item !is AchItem)
                continue;
            val achType=item.condition?.actType?:continue
            if(achType in AchievementTypes.getTypes()){
                set+=item
            }
        }
        return filterNextStage(set)
    }

    fun preloadFinishableAch() {
        AppLogger.debug(TAG, "preLoadCanFinishAch call")
        // The zero-day check and the plan B check both run before the old job is cancelled, so on
        // those paths a previous preload and its results are left as they were.
        if (UserTimestamp.getDaysSinceFirstLaunch() == 0) {
            AppLogger.debug(TAG, "preLoadCanFinishAch getUserDayCount 0")
            return
        }
        if (!isPlanB()) {
            AppLogger.debug(TAG, "preLoadCanFinishAch is not planB")
            return
        }
        preloadJob?.cancel()
        preloadedAch.clear()
        preloadedCount = 0
        // Captured per run; callbacks compare against it later.
        val generation = ++preloadGeneration
        preloadJob = scope.launch(Dispatchers.IO) {
            val stageItemSet = collectCandidates()
            // Bails out if a newer call cancelled this job while candidates were being collected.
            if (!isActive) return@launch
            // Counts every candidate, including ones whose current stage has no finished image
            // URL.
            preloadedCount = stageItemSet.size
            stageItemSet.forEach { item ->
                item.findCurrentStage()?.finishedImgUrl?.let {
                    ImageLoader.loadDrawableOriginal(
                        App.instance(),
                        it
                    ).listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            AppLogger.error(TAG, "preLoadCanFinishAch onLoadFailed:", e)
                            // Returning false lets Glide continue its normal failure handling; the
                            // item is simply not recorded.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            AppLogger.debug(
                                TAG,
                                "preLoadCanFinishAch onResourceReady isActive:${this@launch.isActive}",
                                item.describeItem()
                            )
                            // Only loads from the latest run are recorded.
                            if (generation == preloadGeneration) preloadedAch.add(item)
                            return false
                        }
                    }).preload()
                }
            }
        }
    }

    /**
     * @param categories requirement finish entire pic,will give category info
     * @param picId current finish or Finishable pic id
     * @param picDetail for zen life
     * @return first is a list that the stage is finished after finish this pic
     *         second is exception for this check. care about pre-load medal for ui loading
     */
    suspend fun checkPicCompletesAch(categories:List<String>,picId:String,picDetail:Any?): Pair<List<AchItem>,Exception?> {
        if (UserTimestamp.getDaysSinceFirstLaunch()==0){
            AppLogger.info(TAG, "checkFinishPicWillCompleteArch getUserDayCount 0")
            return Pair(emptyList(),ShowMedalFirstDayException())
        }
        if(!AchievementManager.isTestGroup){
            AppLogger.info(TAG, "checkFinishPicWillCompleteArch isNewAch false")
            return Pair(emptyList(),ShowMedalPlanNotMatchException())
        }
        //value not shared with cache
        val rawMap= AchievementTypes.AchievementRecorder.cache
        // Keeps only achievement types that are computable, preserving the cache's iteration
        // order.
        val filteredMap=LinkedHashMap<String,UserAchBehaviorEntity>().also {nuw->
            rawMap.forEach {old-> if(AchievementTypes.getTypes().contains(old.key)){nuw[old.key]=old.value} }
        }//可计算的所有数据
        // A picture contributes to each of its categories plus the four fixed behavior keys.
        val suppliedTypes=ArrayList<String>().also {nuw->
            nuw.addAll(categories.map { "category_$it" })
            nuw.add("PIC_FINISHED")
            nuw.add("PERIODIC")
            nuw.add("PIC_FINISHED_WEEKEND")
            nuw.add("RELAXED_WEEKLY")
        }
        val checkedBehaviorList=HashMap<String,UserAchBehaviorEntity>()
        suppliedTypes.forEach {old->
            val px=filteredMap[old];
            // Same per-key copy as for the zen life entry, so projected counts never touch the
            // shared cache.
            val entity=px?.copy(
                ids=px.ids?.toMutableList(),
                repeatInfo=px.repeatInfo?.toMutableList(),
                reachAchInfo=px.reachAchInfo?.let { origin->ArrayMap<String,String>().also {  nuw->nuw.putAll(origin)}}
            )
            // The repeat-based keys, the weekend key and all other keys each go through a
            // different counting helper; a null result means that key contributes nothing.
            val setCount=when(old){
                "RELAXED_WEEKLY","PERIODIC"->addRepeatTime(old,entity)
                "PIC_FINISHED_WEEKEND"->increaseCount(old,entity)
                else->setCount(old,userAchBehavior=entity)
            }
            setCount?.let { checkedBehaviorList[old] =it }
        }
        // Reads rawMap, not filteredMap, so the zen life entry is found even when it is not in
        // AchievementTypes.getTypes().
        buildAldaTixEntity(rawMap,picId,picDetail)?.let {aldaTixEntity->
            checkedBehaviorList["ACTIVITY_ALDATIX"]=aldaTixEntity
        }
        //filter candidates
        val candidates =collectCandidates()
        //filter complete result
        val achList=ArrayList<AchItem>()
        // Cases are tried in order and each match returns early, so an item is added at most once.
        candidates.forEach ach@{  achItem ->
            val key=getItemKey(achItem)
            val behaviorItem= checkedBehaviorList[key]
            AppLogger.debug(TAG, "checkFinishPicWillCompleteArch key:${key},userAchBehaviorEntity:",behaviorItem)
            if(behaviorItem==null)
                return@ach
            // Writes the projected repeat count onto the shared candidate item itself.
            achItem.repeatCount=behaviorItem.repeatCount
            // Relaxed weekly compares the projected repeat count with the stage max rather than
            // relying on the one-short filter.
            if(achItem.compatType=="RELAXED_WEEKLY"&&key== "RELAXED_WEEKLY") {
                val count= getRepeatCountOrReset(behaviorItem)
                AppLogger.debug(TAG, "checkFinishPicWillCompleteArch getRelaxWeekCompleteCount:${count}")
                if(count>=achItem.getCurStageMaxValue())
                    achList+=achItem
                return@ach
            }
            // For valid category items, a match on their own category key completes them outright;
            // otherwise they fall through to later cases.
            if(isPicFinishedCategoryValid(achItem)){
                val isCategoryFinish="category_${achItem.compatCategory}"==key
                AppLogger.debug(TAG, "checkFinishPicWillCompleteArch isCategoryFinish:$isCategoryFinish key:$key")
                if(isCategoryFinish) {
                    achList += achItem
                    return@ach
                }
            }
            if(key== "PERIODIC"&&achItem.compatType== "WEEKLY"){
                // Negative counts are treated as 0 before comparing with the stage max.
                val count= getWeeklyRepeatCount(behaviorItem, isWeeklyEnabled()).coerceAtLeast(0)
                AppLogger.debug(TAG, "checkFinishPicWillCompleteArch getWeekCompleteCount:${count}")
                if(count>=achItem.getCurStageMaxValue())
                    achList+=achItem
                return@ach
            }
            // Adds without a count check; this relies on collectCandidates having kept only items
            // one completion short of their stage.
            if(achItem.compatType==key){
                AppLogger.debug(TAG, "checkFinishPicWillCompleteArch getCompatType == key,userAchBehaviorEntity?.count:${behaviorItem.count}")
                achList+=achItem
                return@ach
            }
        }
        //pre-load
        val sortedList=achList.sortedWith(StageCountComparator())
        // The list is returned either way; the exception only signals that, under plan B, some
        // candidate's medal image had not loaded. With no candidates, 0 equals 0 and no exception
        // is given.
        if(preloadedAch.size==preloadedCount||!isPlanB()){
            return Pair(sortedList,null)
        }else{
           AppLogger.info(TAG, "checkFinishPicWillCompleteArch preloadedMedalAch.isEmpty")
           return Pair(sortedList,PreLoadMedalFailedException())
        }
    }

    private fun isWeeklyEnabled(): Boolean = true

      private class StageCountComparator:Comparator<AchItem>{
       override fun compare(a0: AchItem, a1: AchItem): Int {
           // Weekly modules map to Int.MIN_VALUE plus their stage count, e.g. 3 stages gives
           // Int.MIN_VALUE+3, so they sort before every non-weekly item with stages. Non-weekly
           // items sort by stage count ascending.
           val count0=if(a0.moduleType== "WEEKLY"){
               Int.MIN_VALUE+(a0.compatStages?.size?:0)
           }else a0.compatStages?.size
           val count1=if(a1.moduleType== "WEEKLY"){
               Int.MIN_VALUE+(a1.compatStages?.size?:0)
           }else a1.compatStages?.size
           // compareValues puts null first, so a non-weekly item with no stage list sorts ahead
           // even of weekly ones.
           return compareValues(count0, count1)
       }
   }

}
