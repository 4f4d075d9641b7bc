/*
 * Holds server A/B test parameters in memory: init reads cached JSON from KvStore, parses it, and
 * updateConfigMap rebuilds the key-to-param map and the tag list that getParamValue reads.
 */
package app.abtest

import abtest.AbTestClient
import app.storage2.KvStore
import com.minovex.abtest.AbTestManager
import com.minovex.color.common.abtest.entity.SerABTestParam
import com.minovex.color.common.abtest.entity.ServerABTestData
import json.AssetJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ServerAbTestManager {
    private val tagSet = HashSet<String>()
    private val tags = ArrayList<String>()
    private val paramMap by lazy { mutableMapOf<String, SerABTestParam>() }
    private var configJson: String? = null
    private var initListener: AbTestClient.InitListener? = null

    /**
     * Null if the key or its value is missing; otherwise the value is returned trimmed.
     */
    fun getParamValue(key: String): String? {
        return paramMap[key]?.value?.trim()
    }

    suspend fun init(initListener: AbTestClient.InitListener?) {
        this.initListener = initListener
        val json = KvStore.getString("server_abtest") ?: return
        configJson = json
        val data = AssetJsonParser.fromJson(json, ServerABTestData::class.java)
        if (data != null) {
            updateConfigMap(data, false)
        }
    }

    private suspend fun updateConfigMap(
        data: ServerABTestData,
        setSerAllTag: Boolean
    ) = withContext(Dispatchers.Default) {
        paramMap.clear()
        val params = data.params
        // Later params overwrite earlier ones with the same key; tags a, null, a, b become [a, b].
        val newTags = params?.onEach { paramMap[it.key] = it }?.mapNotNull { it.tag }?.distinct()?.toList()
        // Empty tag lists keep the old tags, and the server tag is pushed only when setSerAllTag
        // is true, which init never passes.
        if (newTags != tags && !newTags.isNullOrEmpty()) {
            tags.clear()
            tags.addAll(newTags)
            if (setSerAllTag) {
                AbTestManager.getInstance().setServerTag(newTags, null)
            }
        }
    }
}
