/*
 * Loads a map from tags to music lists and picks a playable track for each tag, preferring
 * built-in assets and then already-downloaded files. init() fills tagMusicMap from the cached
 * config file, then from the asset config, and finally from an awaited remote fetch. It then
 * ensures a default tag exists and starts a background refresh that only rewrites the cached file.
 * searchMusic rotates through a tag's list, starting after the position saved in SharedPrefs, and
 * stores the new position. On the first search of each tag it starts downloads for missing remote
 * tracks, whose coroutines share pendingDownloads by locking on it.
 */
package app.bgm

import android.text.TextUtils
import android.util.ArrayMap
import beltavo.StoragePaths
import com.google.gson.Gson
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.StorageUtils
import com.minovex.base.baseutils.TextFileUtils
import com.minovex.bussiness.NetService
import download.ImageDownloader
import java.io.File
import logging.AppLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * 音乐标签数据加载器，用于加载、缓存标签所对应的音乐数据，优先使用本地资源（Assets、已下载），无可用时下载使用
 */
class MusicTagDataLoader {

    companion object {
        // 默认标签
        const val DEFAULT_TAG = "default"

        // 找不到合适的音乐
        const val TYPE_NONE = 0

        // 使用内置音乐
        const val TYPE_ASSET = 1

        // 使用已下载音乐
        const val TYPE_DOWNLOADED = 2
    }

    // 内置音乐列表
    // key 为 MD5，value 为内置音乐名
    val builtinMusicPairs by lazy {
        // Flat array of alternating entries: even indexes hold the MD5, odd indexes hold the
        // built-in name. lookupBuiltin steps through it in pairs, so entries must stay paired.
        arrayOf(
                "77d17a88c8b9cf0e7785fe5e4d1ec47c", "zen_1",
                "c2a81c68155887181952a876c2d26b88", "xinlizhiliao_1",
                "5b074415aaffd14b6dacba522f6bd0e9", "calm_3",
                "987ff723aaa83d78d9da8136fbea09c9", "focus_2"
        )
    }

    /**
     * 标签和音乐映射
     */
    private var tagMusicMap: ArrayMap<String, List<String>>? = null
    /**
     * Set once a remote request returns without throwing, even if the response is null or empty,
     * so this instance never fetches again.
     */
    private var remoteLoaded = false

    /**
     * URLs with a download in flight. downloadMissingMusic and its completion callback lock on
     * this list before reading or changing it.
     */
    var pendingDownloads: MutableList<String> = ArrayList()
        private set

    /**
     * Tags whose download pass has started, so each tag triggers downloadMissingMusic at most once
     * per instance.
     */
    private var searchedTags: MutableList<String> = ArrayList()

    /**
     * 获取指定标签对应的音乐列表
     */
    fun getTagMusicList(tag: String): List<String> {
        // Returns a copy, so callers cannot change the stored list. An unknown tag or an unloaded
        // map gives an empty list.
        return tagMusicMap?.get(tag)?.toList() ?: arrayListOf()
    }

    /**
     * @return 默认标签数据是否已就绪
     */
    fun isReady(): Boolean {
        return tagMusicMap != null && getTagMusicList(DEFAULT_TAG).isNotEmpty()
    }

    /**
     * 获取合法（文件已下载或内置）音乐。
     *
     * @param tag 目标标签
     * @param failUseDefault  标签无可用音乐时是否使用默认标签
     */
    fun getValidMusic(tag: String, failUseDefault: Boolean): SearchResult {
        val searchResult = searchMusic(tag)
        // A pos of -1 comes from emptyResult: the tag is unknown, or none of its entries is
        // built-in or downloaded.
        if (searchResult.pos == -1 && tag != DEFAULT_TAG && failUseDefault) {
            AppLogger.error("[musictag]", "getValidMusic for $tag has no data, try default!!!")
            return searchMusic(DEFAULT_TAG)
        }
        return searchResult
    }

    suspend fun init() {
        val configFile = configFile
        // load from cache
        if (!loadLocalConfig(configFile)) {
            // The cached file exists but parsed to nothing, so it is removed before falling back.
            if (configFile.exists()) {
                configFile.delete()
            }
            // 最终容错，使用内置兜底
            if (!loadAssetConfig()) {
                // The fetch writes configFile. Reloading with an empty ArrayMap as default leaves
                // tagMusicMap non-null even if the fetch failed, so ensureDefaultTag can still add
                // the default tag.
                fetchRemoteData("for first time")
                loadLocalConfig(configFile, ArrayMap())
            }
        }
        ensureDefaultTag()
        if (!remoteLoaded) {
            // This refresh only rewrites the config file; the loaded map is not replaced, so new
            // data takes effect at the next init.
            GlobalScope.launch {
                fetchRemoteData("for next time")
            }
        }
    }

    /**
     * 搜索音乐，首次搜索某标签时会发起该标签缺失音乐的下载。
     */
    fun searchMusic(tag: String): SearchResult {
        val tagMusicList = getTagMusicList(tag)
        if (tagMusicList.isEmpty()) {
            // no target tag data
            return emptyResult
        }
        val cacheKey = getCacheKey(tag)
        val preCache = SharedPrefs.getInt(cacheKey, -1)
        val result = pickNextReadyMusic(tagMusicList, preCache)
        AppLogger.warn(null, "[musictag] searchReadyMusic $tag return url ${result.originUrl}, pos ${result.pos}, path: ${result.path}, type: ${result.musicUrlType}")
        // When nothing is ready, -1 is saved, so the next search starts again at index 0.
        SharedPrefs.putInt(cacheKey, result.pos)
        // 自动下载逻辑
        if (!searchedTags.contains(tag)) {
            searchedTags.add(tag)
            GlobalScope.launch {
                downloadMissingMusic(tag, tagMusicList)
            }
        }
        return result
    }

    private fun downloadMissingMusic(tag: String, musicList: List<String>) {
        musicList.forEach { url ->
            val originPair = lookupByUrl(url)
            if (!originPair.first) {
                val file = getMusicFile(url, true)
                // The file check short-circuits before the lock. Inside the lock, check and add
                // happen together, so two passes sharing a URL start only one download.
                if (!file.exists() && synchronized(pendingDownloads) {
                        !pendingDownloads.contains(url) && pendingDownloads.add(url)
                    }) {
                    ImageDownloader.download(url, file) {
                        // Removed on success and failure alike, so a later pass for another tag
                        // can retry the URL. A failed file is deleted so file.exists() does not
                        // report it as ready.
                        synchronized(pendingDownloads) { pendingDownloads.remove(url) }
                        if (!it) {
                            AppLogger.error("[musictag]", "$tag $url download Failure!")
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用指定 pos 作为起步，向后轮询音乐资源，已下载和内置优先。
     */
    private fun pickNextReadyMusic(musicList: List<String>, lastPos: Int): SearchResult {
        val size = musicList.size
        if (size == 0) {
            return emptyResult
        }
        // Example: size 4 and lastPos 3 give start 0, visiting 0,1,2,3. lastPos -1 also gives
        // start 0. lastPos 1 visits 2,3,0,1.
        val start = (lastPos + 1) % size
        for (i in 0 until size) {
            val targetPos = (i + start) % size
            val url = musicList[targetPos]
            val originPair = lookupByUrl(url)
            // A built-in match wins over a downloaded file. For TYPE_ASSET the path is the
            // built-in name, not a file path.
            if (originPair.first) {
                return SearchResult(url, originPair.second, targetPos, TYPE_ASSET)
            }
            val file = getMusicFile(url)
            if (file.exists()) {
                return SearchResult(url, file.absolutePath, targetPos, TYPE_DOWNLOADED)
            }
        }
        return emptyResult
    }

    private fun lookupByUrl(url: String): Pair<Boolean, String> {
        return if (url.lowercase().startsWith("http")) {
            val fileName = FileNameUtil.getFileName(url, false)
            lookupBuiltin(fileName, true)
        } else {
            lookupBuiltin(url, false)
        }
    }

    private fun lookupBuiltin(name: String, checkByMd5: Boolean): Pair<Boolean, String> {
        for (i in 0 until builtinMusicPairs.size / 2) {
            if (checkByMd5) {
                if (builtinMusicPairs[i * 2 + 0] == name) {
                    return Pair(true, builtinMusicPairs[i * 2 + 1])
                }
            } else {
                if (builtinMusicPairs[i * 2 + 1] == name) {
                    // Both branches return the built-in name, so callers get the asset name
                    // whether the match was by MD5 or by name.
                    return Pair(true, builtinMusicPairs[i * 2 + 1])
                }
            }
        }
        return Pair(false, "")
    }

    private fun getMusicFile(url: String, createDirIfnotExist: Boolean = false): File {
        // Keeps the extension, so the downloaded file is named after the URL's last segment in
        // lowercase.
        val fileName = FileNameUtil.getFileName(url, true)
        return if (createDirIfnotExist) StoragePaths.musicFileInDir(fileName) else StoragePaths.musicFile(fileName)
    }

    /**
     * Expects {"content": {tag: [string, ...]}}. A cast failure stops parsing but keeps the tags
     * already added, so a partial map can be returned.
     */
    private fun parseTagConfig(data: String): ArrayMap<String, List<String>> {
        val result = ArrayMap<String, List<String>>()
        if (TextUtils.isEmpty(data)) {
            AppLogger.error(null, "[musictag] parse empty data, skip!")
            return result
        }
        try {
            // 解析 content 字段
            val content = JSONObject(data).opt("content")
            content?.let { it ->
                it as JSONObject
                for (key in it.keys()) {
                    val arrayList = ArrayList<String>()
                    val jsonArray = it.get(key) as JSONArray
                    for (j in 0 until jsonArray.length()) {
                        arrayList.add(jsonArray[j] as String)
                    }
                    result[key] = arrayList
                }
            }
        } catch (e: Exception) {
            AppLogger.error(null, "[musictag] parse Error: $e")
        }
        return result
    }

    /**
     * 从 assets 加载音乐标签数据。
     *
     * @return 是否加载成功
     */
    private fun loadAssetConfig(): Boolean {
        val path = "music/music_tag.json"
        val data = TextFileUtils.readAssetText(App.instance(), path)
        val hashMap = parseTagConfig(data)
        // An empty map, whether from a missing asset or bad JSON, counts as failure.
        return if (hashMap.isNotEmpty()) {
            tagMusicMap = hashMap
            true
        } else {
            AppLogger.error(null, "[musictag] asset config file $path Error!")
            false
        }
    }

    /**
     * 从本地加载音乐标签数据。
     *
     * @return 是否加载成功
     */
    private fun loadLocalConfig(
        file: File,
        defValue: ArrayMap<String, List<String>>? = null
    ): Boolean {
        val oldConfigContent = TextFileUtils.readFileLine(file, -1)
        val localConfigData =
            if (TextUtils.isEmpty(oldConfigContent)) null else parseTagConfig(oldConfigContent)
        // Empty or unparsable content sets tagMusicMap to defValue, which is null unless the
        // caller passes one.
        return if (localConfigData.isNullOrEmpty()) {
            tagMusicMap = defValue
            false
        } else {
            tagMusicMap = localConfigData
            true
        }
    }

    val configFile: File
        get() = File(StorageUtils.getRootPath(App.instance()), "music_tag.json")

    /**
     * 从服务端拉取音乐标签数据。
     */
    private suspend fun fetchRemoteData(reason: String) {
        if (remoteLoaded) {
            // 单次成功拉取远端内容
            return
        }
        AppLogger.debug(null, "[musictag] fetchRemoteData for $reason.......")
        var result = false
        try {
            val response = NetService.instance.getTagMusic()
            // Set before the response is checked, so a null or empty response still blocks any
            // later fetch.
            remoteLoaded = true
            if (response != null) {
                val json = response.data
                if (json != null) {
                    // The written text is later read by loadLocalConfig, so it must have the shape
                    // parseTagConfig expects.
                    val content = Gson().toJson(json)
                    if (!TextUtils.isEmpty(content)) {
                        TextFileUtils.writeTextFile(configFile.absolutePath, content, false)
                        result = true
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error(null, "[musictag] loadRemote for $reason Error:.......$e")
        }
        AppLogger.warn(null, "[musictag] loadRemote for $reason finish, result: $result")
    }

    /**
     * A single shared instance. pos -1 and TYPE_NONE mean no track was found.
     */
    private val emptyResult by lazy {
        SearchResult("", "", -1, TYPE_NONE)
    }

    private fun getCacheKey(tag: String) = "musictag_$tag"


    private fun ensureDefaultTag() {
        val tagMusicMap = tagMusicMap ?: return
        if (!tagMusicMap.containsKey(DEFAULT_TAG)) {
            // Both fallback names appear in builtinMusicPairs, so pickNextReadyMusic resolves them
            // as assets without any download.
            tagMusicMap[DEFAULT_TAG] = mutableListOf<String>().apply {
                add("calm_3")
                add("focus_2")
            }
        }
    }

    data class SearchResult(
        val originUrl: String,
        val path: String,
        val pos: Int,
        val musicUrlType: Int
    )

    object FileNameUtil {
        /**
         * 取 url 最后一段作为文件名，可选去掉扩展名
         */
        fun getFileName(url: String, needNameExt: Boolean): String {
            var fileName = url
            val i = fileName.lastIndexOf('/')
            // Only a slash that is neither first nor last splits the URL. A string without a
            // slash, or ending in one, stays whole and keeps its case.
            if (i > 0 && i < fileName.length - 1) {
                fileName = fileName.substring(i + 1)
                fileName = fileName.lowercase()
            }
            if (!needNameExt) {
                val index = fileName.lastIndexOf('.')
                // index > 0 leaves a name that starts with its only dot, such as ".mp3",
                // unchanged.
                if (index > 0) {
                    fileName = fileName.substring(0, index)
                }
            }
            return fileName
        }

    }
}
