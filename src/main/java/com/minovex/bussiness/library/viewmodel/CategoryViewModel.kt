/*
 * Builds and keeps the library's category list, then tracks how each category is shown while the
 * user edits or picks one. getLibraryCategory fetches the list from the network, or takes a
 * bundled asset when the fetch is empty or older, and adds aldatix and bonus entries. Under the
 * category-guide test it also merges the result with the copy saved in SharedPrefs before storing
 * it in `categories`. The state methods and saveCategories then change that same list in place.
 * The class also runs separate background jobs: fetching a user survey, rebuilding the collect
 * topic progress, and reporting the image group.
 */
package com.minovex.bussiness.library.viewmodel

import app.abtest2.AbTestHelper
import com.minovex.bussiness.collect.entity.Topic
import app.analytics.UserStatusEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import anim.getStringRes
import anim.resetTarget
import app.renveria.CollectZipDownload
import app.category.ui.CategoryGuide
import app.category.ui.ItemState
import di.CollectViewModel
import com.google.gson.reflect.TypeToken
import com.minovex.App
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.NetService
import com.minovex.bussiness.common.questionnaire.UserSurveyEntity
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.entity.CategoryEntityList
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.framework.BaseViewModel
import app.database.DatabaseHolder
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.AppLogger
import app.screen.ScreenOrientation
import app.userid.UserIdManager

class CategoryViewModel : BaseViewModel() {
    /**
     * Stays null until the last step of getLibraryCategory assigns it. Until then, adds and clears
     * through `?.` do nothing, and getCategories returns an empty list.
     */
    private var categories: ArrayList<Category>? = null

    /**
     * Matches on id only. The memory cache flag is false because `categories` is the argument
     * here: cacheCategoriesInMemory would clear that same list before copying from it, leaving it
     * empty.
     */
    fun addCategoryIfAbsent(boundsCategory: Category) {
        if (categories?.any { it.id == boundsCategory.id } == true) return
        categories?.add(boundsCategory)
        saveCategories(categories, true, false)
    }

    /**
     * Written by updateEditState and compared with `==` in updateSelectedState, so the selection
     * survives a round trip through edit mode.
     */
    private var selectedCategory: Category? = null

    /**
     * A position outside the list is ignored because of getOrNull.
     */
    fun setSelectedState(pos: Int, selected: Boolean) {
        if (selected) {
            categories?.getOrNull(pos)?.state = ItemState.SELECTED
        } else {
            categories?.getOrNull(pos)?.state = ItemState.NORMAL
        }
    }

    /**
     * If several items report isSelected(), the last one wins. Every other item becomes EDIT,
     * except index 0 (and the aldatix case below), which becomes NO_DRAG.
     */
    fun updateEditState() {
        categories?.forEachIndexed { i, category ->
            if (category.isSelected()) {
                selectedCategory = category
            }
            // A aldatix entry at index 1 with code 1 is fixed like index 0, matching where
            // `getLibraryCategory` places it.
            val aldatixAtSecond =
                i == 1 && AldaTixHelper.getAldaTixCode() == 1 && category.key == "aldatix"
            category.state = if (i == 0 || aldatixAtSecond) {
                ItemState.NO_DRAG
            } else {
                ItemState.EDIT
            }
        }
    }

    /**
     * If selectedCategory is null or no longer in the list, every item ends up NORMAL.
     */
    fun updateSelectedState() {
        categories?.forEach {
            it.state = if (it == selectedCategory) {
                ItemState.SELECTED
            } else {
                ItemState.NORMAL
            }
        }
    }

    /**
     * A null or empty list is ignored, so an empty result never overwrites the memory list or the
     * saved JSON. The copy is taken before the IO coroutine starts, so later in-place edits do not
     * change what gets serialized.
     */
    fun saveCategories(
        localList: List<Category>?,
        needSaveLocal: Boolean = true,
        needCacheMemory: Boolean = true
    ) {
        if (localList.isNullOrEmpty()) return
        if (needCacheMemory) cacheCategoriesInMemory(localList)
        if (needSaveLocal) {
            val data = localList.toList() //保存副本
            viewModelScope.launch(Dispatchers.IO) {
                SharedPrefs.putString(LOCAL_CACHE_CATEGORY_LIST_V2, JsonUtils.toJson(data))
            }
        }
    }

    /**
     * Returns -1 both when the list is not loaded yet and when no bonus entry exists.
     */
    fun indexOfBonus() = categories?.indexOfFirst { it.id == "bonus" } ?: -1

    /**
     * forceRemote only picks which mode string goes to fetchLibraryCategory. The returned flow
     * emits one value, or null when a stage fails.
     */
    fun getLibraryCategory(forceRemote: Boolean): Flow<CategoryEntityList?> {
        return flow<CategoryEntityList?> {
                val service = NetService.instance
                val categoryRemote = if (forceRemote) {
                    service.fetchLibraryCategory("normal")
                } else {
                    service.fetchLibraryCategory("only-if-cached")
                }
                emit(categoryRemote?.data)
        }.catch {
            it.printStackTrace()
            emit(null)
        }.map {
            val categoryLocal = loadLocalCategoryData()
            // Missing timestamps count as 0, and a tie goes to the remote data. Example: asset 200
            // and remote 150 picks the localized asset; asset 150 and remote 150 picks the remote
            // list.
            val categoryResult = when {
                it?.list.isNullOrEmpty() -> {
                    localizeCategoryNames(categoryLocal)
                }
                (categoryLocal?.timestamp ?: 0) > (it?.timestamp ?: 0) -> {
                    localizeCategoryNames(categoryLocal)
                }
                else -> {
                    it
                }
            }
            val list = categoryResult?.list
            if (!list.isNullOrEmpty()) {
                val aldatixCode = AldaTixHelper.getAldaTixCode()
                if (aldatixCode >= 0) {
                    val aldatixCategory = Category("aldatix", "aldatix",
                        getStringRes(R.string.category_aldatix_name), null)
                    // A code inside the list range inserts at max(code, 1), so the first category
                    // always stays first. With 5 items, code 0 gives index 1 and code 3 gives
                    // index 3. A larger code appends, and a negative code adds no aldatix entry.
                    if (aldatixCode < list.size) {
                        list.add(aldatixCode.coerceAtLeast(1), aldatixCategory)
                    } else {
                        list.add(aldatixCategory)
                    }
                }
                // This database query runs on Dispatchers.Default because of the flowOn at the
                // end. The bonus entry always goes last, after any aldatix entry.
                val bonusCount = DatabaseHolder.instance.database.bonusDao().findAll()?.size ?: 0
                if (bonusCount > 0) {
                    val bonusCategory = Category("bonus", "bonus",
                        getStringRes(R.string.category_bonus_name), null)
                    list.add(bonusCategory)
                }
            }
            categoryResult
        }.catch {
            it.printStackTrace()
            emit(null)
        }.map { data ->
            withContext(Dispatchers.Main) {
                if (CategoryGuide.isAbTestEnabled()) {
                    val result: Result<Unit> = runCatching {
                        categories = mergeCategories(data?.list)
                        data?.list = categories
                    }
                    // If the merge throws, for example on saved JSON that cannot be parsed, the
                    // unmerged list is used.
                    if (result.isFailure) {
                        categories = data?.list
                    }
                } else {
                    categories = data?.list
                }
                data
            }
        }.catch {
            it.printStackTrace()
            emit(null)
        }.flowOn(Dispatchers.Default)
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the view model's
     * state.
     */
    fun getCategories() = categories ?: emptyList<Category>()

    /**
     * Refills the existing list instead of replacing it, so it does nothing while `categories` is
     * null. Each item's sort field is reset to its new position.
     */
    private fun cacheCategoriesInMemory(list: List<Category>?) {
        if (list.isNullOrEmpty()) return
        categories?.clear()
        list.forEachIndexed { i, category ->
            categories?.add(category)
            category.sort = i
        }
    }

    /**
     * 多語言+ 相關fix category數據集合修復邏輯
     * 就如果的數據和新的數據進行merge，
     * 刪除舊數據，
     * 更新的數據，只更新name字段，和本地數據
     */
    private fun mergeCategories(remoteList: ArrayList<Category>?): ArrayList<Category>? {
        // The saved order wins, and the remote list only prunes, renames and adds entries.
        // Example: saved [a,b,c] and remote [a,c',d], where c' has a new name. b is removed, c is
        // renamed, and d goes in at index min(2, 2), giving [a,c',d].
        val localJson = SharedPrefs.getString(LOCAL_CACHE_CATEGORY_LIST_V2)
        if (localJson.isNullOrEmpty()) return remoteList
        val type = object : TypeToken<ArrayList<Category>>() {}.type
        val localList: ArrayList<Category>? = JsonUtils.getGson().fromJson(localJson, type)
        val ansList = ArrayList<Category>().apply { localList?.let { addAll(it) } }
        if (remoteList.isNullOrEmpty() && ansList.isEmpty()) return null
        if (remoteList.isNullOrEmpty()) return ansList
        // When the saved list parses to nothing, the remote list is adopted and cached in memory
        // only. Nothing is written back.
        if (ansList.isEmpty()) {
            ansList.addAll(remoteList)
            saveCategories(ansList, false, true)
            return ansList
        }
        //新服務器下發的數據集合，以及匹配數據
        //key:id,value:name
        val remoteMap = remoteList.associate {
            it.id to it.name
        }
        val localInfo = ansList.map {
            it.id to it.name
        }.toSet()
        val remoteInfo = remoteList.map {
            it.id to it.name
        }.toSet()
        // The compared sets of (id, name) pairs ignore order and duplicates. Equal sets return the
        // saved list as it is, with nothing saved.
        if (localInfo == remoteInfo) return ansList
        // The list iterator lets entries be removed and renamed while walking the list.
        val listIte = ansList.listIterator()
        while (listIte.hasNext()) {
            val localCategory = listIte.next()
            val matchName = remoteMap[localCategory.id]
            if (matchName == null) {
                listIte.remove()
            } else if (matchName != localCategory.name) {
                localCategory.name = matchName
                listIte.set(localCategory)
            }
        }
        val localIds = ansList.map { it.id }.toSet()
        for ((i, remoteCategory) in remoteList.withIndex()) {
            if (localIds.contains(remoteCategory.id)) continue
            // Clamping keeps the index valid after removals have shortened the list.
            val insertIndex = i.coerceAtMost(ansList.size).coerceAtLeast(0)
            ansList.add(insertIndex, remoteCategory)
        }
        // Saves both to memory and to prefs, so the next merge starts from this result.
        saveCategories(ansList, true, true)
        return ansList
    }

    /**
     * For each item, looks up the string resource "category_" plus its key. Items with no matching
     * resource keep the name from the asset.
     */
    private fun localizeCategoryNames(categoryLocal: CategoryEntityList?): CategoryEntityList? {
        val list = categoryLocal?.list
        if (list.isNullOrEmpty()) return categoryLocal
        list.forEach { category ->
            val nameKey = "category_${category.key}"
            getLocalizedName(App.instance(), nameKey)?.let {
                category.name = it
            }
        }
        return categoryLocal
    }

    private fun getLocalizedName(ctx: Context, name: String): String? {
        return try {
            // getIdentifier returns 0 when no such string exists, and that case maps to null.
            val identifier = ctx.resources.getIdentifier(name, "string", ctx.packageName)
            if (identifier != 0) ctx.resources.getString(identifier) else null
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * Parses the whole asset on every call. It tries the current image group first, then the group
     * lib, then "lib-default", then "default", and returns null if none of them is present.
     */
    private fun loadLocalCategoryData(): CategoryEntityList? {
        val text = JsonUtils.readAssetText(App.instance(), "all_group_category.json")
        val pictureData = JsonUtils.fromJsonToken(text,
            object : TypeToken<HashMap<String, CategoryEntityList>>() {})
        val stringId = AbTestHelper.getImageGroup()
        var result = pictureData[stringId]
        if (result == null) {
            val lib = AbTestHelper.getImageGroupLib()
            result = pictureData[lib]
            if (result == null) result = pictureData["lib-default"]
            if (result == null) result = pictureData["default"]
        }
        return result
    }

    /**
     * The callback runs on the main thread, and only when the response has data. Any exception is
     * swallowed, so the callback may never be called.
     */
    fun getUserQuestion(callback: (UserSurveyEntity) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val userId = UserIdManager.instance.getUserId()
            try {
                val entity = NetService.instance.getUserQuestion(userId)
                val data = entity?.data
                if (data != null) {
                    withContext(Dispatchers.Main) {
                        callback.invoke(data)
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Loads saved progress counters into CollectViewModel's shared fields, sends a user status
     * event, then fetches one page of topics. It marks each sub topic with a type from the saved
     * lock positions.
     */
    fun getCollectInfo() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                CollectViewModel.completeImgCount = SharedPrefs.getInt("complete_img_count_key", 0)
                CollectViewModel.lockTopicPos = SharedPrefs.getInt("lock_topic_pos_key", 1)
                CollectViewModel.lockSubTopicPos = SharedPrefs.getInt("lock_sub_topic_pos_key", 0)
                var finishTopicPos = SharedPrefs.getInt("finish_topic_count_key", 0)
                val currentSelectId = SharedPrefs.getString("is_current_select_id")
                val userStatusEvent = UserStatusEvent()
                userStatusEvent.setBgmState(if (SettingsPrefs.isBgmSoundsOn) "on" else "off")
                val ss = if (currentSelectId.isNullOrEmpty()) "default" else currentSelectId
                userStatusEvent.setCurrentSceneId(ss)
                userStatusEvent.setTabletState(if (App.isTablet()) {
                    if (ScreenOrientation.isPortrait()) "portrait" else "landscape"
                } else "void")
                userStatusEvent.setTotalSceneCount(CollectViewModel.getCurrentUnlockIndex())
                userStatusEvent.setLongPress(if (SettingsPrefs.isLongPressSelectedColor) "on" else "off")
                val target= userStatusEvent
                target.resetTarget()
                val PageSize = 10
                // With a page size of 10, up to 10 finished topics keep offset 0. Example:
                // finishTopicPos 12 gives offset 11.
                CollectViewModel.topicOffset = if (PageSize - finishTopicPos >= 0) {
                    0
                } else {
                    finishTopicPos - 1
                }


                val topicList = NetService.instance
                    .getTopicList(CollectViewModel.topicOffset, PageSize, "normal")
                val topicData = topicList?.data
                val hasFinish = SharedPrefs.getBoolean("topic_is_end_key", false)

                // A total of 0 sets the end flag. If the flag was set but fewer topics are
                // finished than the server total, it is cleared again.
                if (topicData != null && topicData.total == 0) {
                    SharedPrefs.putBoolean("topic_is_end_key", true)//全部完成了
                } else if (hasFinish && finishTopicPos < (topicData?.total ?: 0)) {
                    SharedPrefs.putBoolean("topic_is_end_key", false)
                }
                CollectViewModel.totalTopics = topicData?.total ?: 0
                val subTopicId = SharedPrefs.getString("is_current_select_id", "")
                CollectZipDownload.addLocalTopic(topicData?.topics as MutableList<Topic>?)
                // topicId and subTopicIndex are 1-based because they are keys into unlockCountMap.
                topicData?.topics?.forEachIndexed { index, topic ->
                    val topicId = index + 1

                    topic.sub_topics?.forEachIndexed { subIndex, subTopic ->
                        val subTopicIndex = subIndex + 1
                        val listUnlockCountMap =
                            CollectViewModel.unlockCountMap[topicId]?.get(subTopicIndex)
                        if (listUnlockCountMap != null) {
                            subTopic.unlock_count = listUnlockCountMap
                        }
                        if (subTopicId == subTopic.id) {
                            subTopic.type = "select"
                        } else {
                            // finishTopicPos is reused here as the topic's absolute position.
                            // Example: offset 11 and index 0 gives 12, while offset 0 and index 0
                            // gives 0.
                            if (CollectViewModel.topicOffset == 0) {
                                finishTopicPos = CollectViewModel.topicOffset + index
                            } else {
                                finishTopicPos = CollectViewModel.topicOffset + index + 1
                            }

                            // Topics before the lock topic are "normal" and later ones are
                            // "unlock". Inside the lock topic, sub topics before lockSubTopicPos
                            // are normal, the one at it is inProgress, and the rest are unlock.
                            // The selected id always gets "select" instead.
                            if (finishTopicPos < CollectViewModel.lockTopicPos) {
                                subTopic.type = "normal"
                            } else if (finishTopicPos == CollectViewModel.lockTopicPos) {
                                if (subIndex < CollectViewModel.lockSubTopicPos) {
                                    subTopic.type = "normal"
                                } else if (subIndex == CollectViewModel.lockSubTopicPos) {
                                    subTopic.type = "inProgress"
                                    val subTopicLockCountKey =
                                        SharedPrefs.getInt("sub_topic_lock_count_key", 0)
                                    // A stored 0 counts as unset, so the server's count is saved.
                                    // Otherwise the stored count replaces the server's value.
                                    if (subTopicLockCountKey == 0) {
                                        SharedPrefs.putInt(
                                            "sub_topic_lock_count_key",
                                            subTopic.unlock_count
                                        )
                                    } else {
                                        if (subTopic.unlock_count != subTopicLockCountKey) {
                                            subTopic.unlock_count = subTopicLockCountKey
                                        }
                                    }
                                    // These shared pointers are only updated when an inProgress
                                    // sub topic is found on this page.
                                    CollectViewModel.currentSubTopic = subTopic
                                    CollectViewModel.topics = topicData.topics
                                    CollectViewModel.currentTopic = topic
                                } else {
                                    subTopic.type = "unlock"
                                }
                            } else {
                                subTopic.type = "unlock"
                            }
                        }
                    }
                }


            } catch (ignore: Exception) {

            }

        }

    }

    /**
     * Null group values are sent as empty strings. Failures are logged and not retried.
     */
    fun updateCategory() {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val bucket = AbTestHelper.getImageGroup(true, true) ?: ""
                val index = AbTestHelper.getImageGroupLib(true, true) ?: ""
                NetService.instance.updateLibraryCategory(bucket, index)
            } catch (e: Exception) {
                AppLogger.error(null, e)
            }
        }
    }

    companion object {
        /**
         * SharedPrefs key for the saved category JSON, written by saveCategories and read by
         * mergeCategories.
         */
        private const val LOCAL_CACHE_CATEGORY_LIST_V2 = "local_cache_category_list_v2"
    }
}
