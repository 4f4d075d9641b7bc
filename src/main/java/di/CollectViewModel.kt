/*
 * Loads pages of collection topics, resizes each sub-topic thumbnail URL, and gives every
 * sub-topic a type (select, normal, inProgress, unlock or noNetType) from progress kept in the
 * companion object and in SharedPrefs. loadCollectData moves the page offset by load type and
 * fetches a page from NetService, or reads a bundled asset for noNet. It stores the in-progress
 * sub-topic, its topic and the topic list in static fields. unlockImage counts finished images
 * against that sub-topic, advances the lock position when the target is met, and persists the
 * progress that the next refresh load reads back.
 */
package di

import app.analytics.LotusGetEvent
import app.analytics.SceneGetEvent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.base.net.ResultData
import com.minovex.bussiness.NetService
import com.minovex.bussiness.collect.entity.CollectInfo
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.collect.entity.Topic
import com.minovex.framework.BaseViewModel
import app.core.MainApplication
import app.renveria.CollectZipDownload
import collect.topic.ItemPosition
import collect.topic.SubTopicEntry
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.EventBus
import resource.ResourceBuilder
import anim.resetTarget

class CollectViewModel : BaseViewModel() {
    /**
     * Result of loadCollectData, carrying the load type and local flag along with the collect
     * info.
     */
    data class CollectDataResource(
        val data: CollectInfo?,
        val isLoadType: String,
        val isLocal: Boolean,
    ) :
        ResourceBuilder<CollectInfo?>(data)

    /**
     * 插入ImageView尺寸占位
     * @param url 原始图片地址
     */
    private fun insertSizePlaceholder(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return url
        }

        val sb = StringBuilder(url)
        var dashCount = 0
        var index = -1
        var i = 0
        val length = url!!.length

        while (i < length) {
            val charAt = sb[i]
            if (charAt == '/') {
                if (dashCount == 2) {
                    index = i
                    break
                }
                dashCount++
            }
            i++
        }

        if (index < 0) {
            return url
        }

        sb.insert(index + 1, "imageView/widthSize/heightSize/")

        return sb.toString()
    }

    /**
     * 查找临时内置的默认集图数据
     */
    private fun readDefaultCollectInfo(): CollectInfo? {
        return try {
            // Parsed as ResultData<CollectInfo>; an empty asset or any read or parse error gives
            // null.
            val defaultDataPath = "default_data/collect"
            val jstr = TextFileUtils.readAssetText(MainApplication.instance, defaultDataPath)
            val data: ResultData<CollectInfo>? = if (!TextUtils.isEmpty(jstr)) {
                JsonUtils.fromJsonWithType(jstr, CollectInfoTypeToken().type)
            } else {
                null
            }
            data?.data
        } catch (e: Exception) {
            null
        }
    }

    private class CollectInfoTypeToken :
        TypeToken<ResultData<CollectInfo>>()


    fun getCurrentOffset(): Int {
        return topicOffset
    }

    /**
     * The first lambda wraps a CollectInfo? with the load type and local flag; the second produces
     * that value, returning null for an unknown load type or on any exception.
     */
    fun loadCollectData(isLoadType: String, isLocal: Boolean) {
        launchData({
            CollectDataResource(it, isLoadType, isLocal)
        }) {
            try {
                var pageSize = 10
                // Load type sets the page window: bottom moves forward ten topics, top moves back
                // ten, noNet keeps the offset, and refresh restores saved progress.
                when (isLoadType) {
                    "bottom" -> {
                        topicOffset += 10
                    }

                    "top" -> {
                        topicOffset -= 10
                        // Clamps at zero and shrinks the page: offset 5 minus 10 gives -5, so
                        // pageSize becomes 5 and offset 0, covering topics 0 to 4.
                        if (topicOffset < 0) {
                            pageSize = 10 + topicOffset
                            topicOffset = 0
                        }
                    }

                    "noNet" -> {
                    }

                    "refresh" -> {
                        completeImgCount = SharedPrefs.getInt("complete_img_count_key", 0)
                        lockTopicPos = SharedPrefs.getInt("lock_topic_pos_key", 1)
                        lockSubTopicPos = SharedPrefs.getInt("lock_sub_topic_pos_key", 0)
                        val existedCount = SharedPrefs.getInt("finish_topic_count_key", 0)
                        // Ten or fewer finished topics start at offset zero; otherwise the page
                        // starts one before the finished count, so 15 gives offset 14.
                        if (10 - existedCount >= 0) {
                            topicOffset = 0
                        } else {
                            topicOffset = existedCount - 1
                        }
                    }

                    else -> return@launchData null
                }

                val data: CollectInfo? = if (isLoadType == "noNet") {
                    readDefaultCollectInfo()
                } else {
                    NetService.instance.getTopicList(
                        topicOffset,
                        pageSize,
                        if (isLocal) "only-if-cached" else "normal"
                    )?.data
                }

                totalTopics = data?.total ?: 0

                val currentSelectId = SharedPrefs.getString("is_current_select_id", "")
                CollectZipDownload.addLocalTopic(data?.topics as MutableList<Topic>?)

                // Thumbnail size for three columns, height at a 96:144 ratio
                var width = ScreenUtil.getScreenInfo().widthPixels
                width -= App.instance().resources.getDimensionPixelOffset(R.dimen.s72)
                // Example: a 1080 px screen with a 216 px margin gives width 288 and height 288 *
                // 144 / 96 = 432.
                var teW = width / 3.0f
                width = teW.toInt()
                teW = width * 144 / 96.0f
                var height = teW.toInt()
                var i: Int
                i = 0
                // i and j are 1-based counters of the topic within the page and the sub-topic
                // within the topic; both index unlockCountMap and feed the lock position checks.
                for (topic in data?.topics ?: emptyList()) {
                    i ++
                    var j = 0
                    for (subTopic in topic.sub_topics ?: emptyList()) {
                        j ++

                        subTopic.thumbnail?.let { thumbnail ->
                            subTopic.thumbnail = insertSizePlaceholder(thumbnail)
                            subTopic.minThumbnail = subTopic.thumbnail?.replace("widthSize", "80")?.replace("heightSize", "120")
                            subTopic.thumbnail = subTopic.thumbnail?.replace("widthSize", width.toString())?.replace("heightSize", height.toString())
                        }

                        unlockCountMap[i]?.get(j)?.let { unlockCount ->
                            subTopic.unlock_count = unlockCount
                        }

                        // The selected sub-topic keeps type select and skips the lock ranking, so
                        // it never becomes currentSubTopic.
                        if (currentSelectId == subTopic.id) {
                            subTopic.type = "select"
                            continue
                        }

                        if (isLoadType == "noNet") {
                            subTopic.type = "noNetType"
                        } else {
                            // Absolute topic position: on the first page topic i maps to i - 1, so
                            // the first topic is 0; at other offsets it maps to offset + i.
                            val currentTopicP = if (topicOffset == 0) topicOffset + i - 1 else  topicOffset + i
                            // Topics before lockTopicPos are normal and later ones unlock; within
                            // lockTopicPos, earlier sub-topics are normal, the one at
                            // lockSubTopicPos is inProgress, and the rest unlock.
                            if (currentTopicP < lockTopicPos) {
                                subTopic.type = "normal"
                            } else if (currentTopicP == lockTopicPos) {
                                if (j - 1 < lockSubTopicPos) {
                                    subTopic.type = "normal"
                                } else if ((j - 1) == lockSubTopicPos) {
                                    subTopic.type = "inProgress"

                                    // The first inProgress sub-topic stores its unlock_count;
                                    // later loads override unlock_count with that stored value,
                                    // and zero means nothing is stored yet.
                                    val existTopicCount = SharedPrefs.getInt("sub_topic_lock_count_key", 0)
                                    if (existTopicCount == 0) {
                                        SharedPrefs.putInt("sub_topic_lock_count_key", subTopic.unlock_count)
                                    } else {
                                        if (subTopic.unlock_count != existTopicCount) {
                                            subTopic.unlock_count = existTopicCount
                                        }
                                    }

                                    currentSubTopic = subTopic
                                    topics = data?.topics
                                    currentTopic = topic
                                } else {
                                    subTopic.type = "unlock"
                                }
                            } else {
                                subTopic.type = "unlock"
                            }
                        }
                    }
                }
                return@launchData data
            } catch (e: Exception) {
                return@launchData null
            }
        }
    }


    companion object {

        var topicOffset = 0

        var currentSubTopic: SubTopic? = null
        var currentTopic: Topic? = null
        var completeImgCount = 0
        var topics: List<Topic>? = null
        /**
         * Topic being unlocked, and the sub-topic within it, which runs from 0 to 2.
         */
        var lockTopicPos = 1
        var lockSubTopicPos = 0
        var totalTopics = 0
        /**
         * Keyed by 1-based topic index in the page, then by 1-based sub-topic index; an entry
         * overrides that sub-topic's unlock_count.
         */
        val unlockCountMap = hashMapOf<Int, HashMap<Int, Int>>()

        /**
         * Treats each topic as three sub-topics: lockTopicPos 2 and lockSubTopicPos 1 give (2 - 1)
         * * 3 + 1 + 1 = 5.
         */
        fun getCurrentUnlockIndex(): Int {
            return (lockTopicPos - 1) * 3 + lockSubTopicPos + 1
        }

        /**
         * Does nothing, not even persisting, while currentSubTopic is null; it is set only by a
         * loadCollectData call that found an inProgress sub-topic.
         */
        fun unlockImage(source: String, count: Int = 1) {
            currentSubTopic?.let {
                completeImgCount += count
                LotusGetEvent()
                    .setCount(1)
                    .setSource(source)
                    .setCurrentCount(completeImgCount)
                    .setTargetCount(it.unlock_count)
                    .resetTarget()
                SceneGetEvent().setId(it.id).setLotusUse(it.unlock_count).setTotalSceneCount(
                    getCurrentUnlockIndex() + 1
                ).resetTarget()

                EventBus.getDefault()
                    .post(SubTopicEntry(it, completeImgCount, currentTopic?.id ?: ""))

                // Once half the target is reached, for example 5 of 10, the download of the main
                // color file starts, and it starts again on every later call.
                if ((completeImgCount.toFloat() / it.unlock_count.toFloat()) >= 0.5f) {
                    it.main_color_file?.let { mainColorFile ->
                        CollectZipDownload.downloadTopic(mainColorFile, it.id)
                    }
                }

                // Taken before any advance, so it is the position of the topic the images counted
                // toward; it is -1 if topics is null or lacks that topic.
                val ind = topics?.indexOfFirst {
                    it == currentTopic
                } ?: -1
                // Surplus carries over: 11 of 10 leaves completeImgCount at 1 for the next
                // sub-topic.
                if (completeImgCount >= it.unlock_count) {
                    completeImgCount -= it.unlock_count
                    if (lockSubTopicPos < 2) {
                        lockSubTopicPos += 1
                        currentSubTopic?.type = "normal"
                        currentSubTopic = currentTopic?.sub_topics?.get(lockSubTopicPos)
                        currentSubTopic?.type = "inProgress"
                    } else {
                        // Finishing topic number totalTopics sets the end flag; the finished count
                        // saved next is what a refresh load uses to pick its offset.
                        if (lockTopicPos == totalTopics) {
                            SharedPrefs.putBoolean("topic_is_end_key", true)
                        }
                        SharedPrefs.putInt("finish_topic_count_key", lockTopicPos)
                        lockSubTopicPos = 0
                        lockTopicPos += 1
                        currentSubTopic?.type = "normal"
                        if (ind < 0) {
                            currentTopic = null
                            currentSubTopic = null
                        } else {
                            // Moves to the next loaded topic and posts its position; past the
                            // loaded list, both current fields stay null until a later load sets
                            // them.
                            if ((topics?.size ?: 0) > ind + 1) {
                                currentTopic = topics?.get(ind + 1)
                                currentSubTopic = currentTopic?.sub_topics?.get(lockSubTopicPos)
                                currentSubTopic?.type = "inProgress"

                                EventBus.getDefault().post(ItemPosition(ind + 1))
                            } else {
                                currentTopic = null
                                currentSubTopic = null
                            }
                        }
                    }
                }

                if (ind >= 0) {
                    EventBus.getDefault().post(ItemPosition(ind))
                }
                // Persists the new state for the refresh load to restore; the saved unlock_count
                // is what later loads apply to the inProgress sub-topic.
                SharedPrefs.putInt("sub_topic_lock_count_key", currentSubTopic?.unlock_count ?: 0)
                SharedPrefs.putInt("lock_topic_pos_key", lockTopicPos)
                SharedPrefs.putInt("lock_sub_topic_pos_key", lockSubTopicPos)
                SharedPrefs.putInt("complete_img_count_key", completeImgCount)
            }
        }
    }
}
