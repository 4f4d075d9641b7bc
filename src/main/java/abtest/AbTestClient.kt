/*
 * Holds process-wide A/B test state around the A/B SDK. init2 configures AbTestManager and
 * registers a callback; when the SDK reports onInit, the flag is set and startInit reads
 * user_group, loads the default-config fallback and the server manager on IO, then calls the
 * listener on the main thread. getConfigValue resolves a key from the debug tool first, then the
 * in-memory cache, then the SDK, then the fallback defaults, and caches the result until a forced
 * read, refreshKey or a user-tag update replaces it. Until onInit, reads that are neither server
 * nor debug return null, and the typed getters turn that into 0.
 */
package abtest

import android.app.Application
import android.content.Context
import app.abtest.ServerAbTestManager
import app.assets.AssetChecker
import app.clock.ClockOffset
import app.fillmode.FillMode
import app.logging.LogConstants
import app.logging.Logger2
import com.drarania.abcenter.bridge.AbUserTagData
import com.drarania.abcenter.bridge.AbUserTagManager
import com.minovex.abtest.AbTestManager
import com.minovex.abtest.AbTestManager.AbResultCallback
import com.minovex.abtest.AbTestManager.UpdateType
import com.minovex.abtest.model.AbInitParams
import com.minovex.color.common.abtest.debug.DebugAbTool
import coroutines.CoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AbTestClient {

    private var initListener: InitListener? = null
    private var config: AbTestConfig? = null
    private var application: Application? = null
    private var groupId: String? = null
    private var initialized = false
    /**
     * Assigned only on the IO coroutine after onInit, so default lookups yield null before then.
     */
    private var fallbackConfig: AbTestConfigLoader? = null
    var debugTool: DebugAbTool? = null
        private set
    /**
     * When true, getConfigValue returns the debug tool's value ahead of the cache and SDK, and
     * returns null if initDebug was never called.
     */
    var isDebugEnabled = false


    private var userGroup: FillMode = FillMode.EXP
    /**
     * Maps a key to its resolved value; null or empty entries count as misses and are fetched
     * again.
     */
    private val cache: HashMap<String, String?> by lazy { HashMap() }

    private fun startInit(config: AbTestConfig, end: () -> kotlin.Unit) {
        val groupId =
            AbTestManager.getInstance().getString("user_group")
        // Any user_group value other than the BLANK or FULL mode, including null, selects EXP.
        userGroup = when (groupId) {
            FillMode.BLANK.mode -> {
                FillMode.BLANK

            }
            FillMode.FULL.mode -> {
                FillMode.FULL
            }
            else -> {
                FillMode.EXP
            }

        }
        if (config.isLog) {
            Logger2.error(
                "ABTestManager",
                "AbTest sdk config: ${AbTestManager.getInstance().allExperiments}"
            )
        }
        // The order inside is needed: the asset check runs before the loader reads the local file,
        // and the fallback and server manager are ready before end() reaches the listener.
        CoroutineScopes.appScope().launch(Dispatchers.IO) {

            // application was set in init2. Both config paths must be non-null here, or the !! in
            // preloadConfigFiles throws.
            application!!.preloadConfigFiles(config)

            fallbackConfig = application?.let {
                AbTestConfigLoader(it, config.localConfigFile, config.isLog)
            }

            fallbackConfig?.loadDefaultConfig()

            ServerAbTestManager.init(initListener)

            CoroutineScopes.appScope().launch(Dispatchers.Main) {
                end()
            }

        }
    }

    private fun Application.preloadConfigFiles(config: AbTestConfig) {
        AssetChecker.requireAsset(this, config.defaultSDKConfigFile!!)
        AssetChecker.requireAsset(this, config.localConfigFile!!)
    }

    /**
     * Forces a fresh SDK read of each white-listed key into the cache, then notifies the listener;
     * with a null list, only the notification happens.
     */
    private fun refreshWhiteList(whiteList: List<String>?) {
        whiteList?.forEach {
            cache[it] = getConfigValue(it, false, isForce = true)
        }
        initListener?.onListUpdated()
    }

    fun isEnabled(key: String, isServerParam: Boolean = false): Boolean {
        // Only the exact string "on" enables; "ON", "" or null give false.
        return (if (isServerParam) getServerValue(key) else getConfigValue(key)) == "on"
    }

    /**
     * 初始化实验
     *
     * @param application
     * @param config 实验配置
     * @param listener 初始化回调
     */
    fun init2(application: Application, config: AbTestConfig, listener: InitListener) {
        // HomeActivity started again in a live process: the SDK is up and calls onInit only once.
        if (initialized) {
            // Repeat calls only notify the new listener. initialized turns true in onInit, so a
            // second init2 before then runs the full setup again.
            CoroutineScopes.appScope().launch(Dispatchers.Main) { listener.onInitialized() }
            return
        }
        // Stored before the SDK starts so the callback and startInit can use them.
        this.application = application
        this.config = config
        this.initListener = listener
        val abConfigBuilder = AbInitParams()
        AbTestDyeingManager.setStrictMode(this.config?.isLog == true)
        abConfigBuilder
            .setContext(application)
            .setDebug(!config.isOnLine)
            .setDefaultConfigFileName(config.defaultSDKConfigFile)
            .setProductionId(config.productionId)
            .setFilterGroupKeyList(listOf("user_group"))
            .setShowLog(config.isLog)
            .setDyeing(true)
            .setAbResultCallback(object : AbResultCallback {

                override fun onInit(map: Map<String, Any>?) {
                    // Set before startInit so reads from the IO work and end() are not rejected;
                    // SDK values are readable while the fallback is still loading.
                    initialized = true
                    startInit(config) {
                        listener.onInitialized()
                        AbTestDyeingManager.dyeInitialScenes()
                    }
                }

                override fun onUpdate(type: UpdateType?, map: Map<String, Any>?) {
                    // Only user-tag updates refresh the cached white-list keys and their dyeing;
                    // other update types are ignored.
                    if (type == UpdateType.USER_TAG) {
                        refreshWhiteList(config.whiteList)
                        AbTestDyeingManager.updateWhiteList(config.whiteList)
                    }
                }

                override fun onRemoteConfigResult() {
                }
            })
        LogConstants.setLogEnabled(config.isLog)
        val manager = AbUserTagManager.get()
        manager.observeAbUserTagChange(this::onUserTagChange)
        // The SDK is started last, after the callback and the tag observer are in place.
        AbTestManager.getInstance().init(abConfigBuilder)
    }

    /**
     * 初始化 debug 模式
     *
     * 不依赖 SDK 初始化
     */
    fun initDebug(application: Application, localConfigFile: String) {
        debugTool =
            DebugAbTool(application, localConfigFile).also {
                // also runs before the assignment, so debugTool is set only after its config has
                // loaded.
                it.loadConfig()
            }
    }

    fun setScene(scene: String) {
        AbTestDyeingManager.scheduleDyeScene(scene)
    }

    private fun onUserTagChange(abUserTagData: AbUserTagData) {
        ClockOffset.reset()
    }

    fun setGroupAndCountry(context: Context, groupId: String, country: String) {
        // Cached so getGroupId returns it without querying the SDK.
        this.groupId = groupId
        AbTestManager.getInstance().setGroupIdAndCountry(context, groupId, country)
    }

    fun refreshKey(key: String) {
        // Bypasses the cache even if a value is present, so a changed remote value replaces the
        // stored one.
        cache[key] = getConfigValue(key, false, isForce = true)
        AbTestDyeingManager.updateWhiteList(listOf(key))
    }

    /**
     * 获取配置的值
     * @param key 实验参数名
     * @param isServerParam 是否获取在线参数
     * @return 实验参数值
     */
    fun getConfigValue(key: String, isServerParam: Boolean = false): String? {
        return getConfigValue(key, isServerParam, isForce = false)
    }

    fun getConfigValue(
        key: String,
        isServerParam: Boolean,
        isForce: Boolean = false,
        ignoreFixScene: Boolean = false
    ): String? {
        Logger2.error("ABTestManager", "start getConfig: $key")
        // Server params skip the debug tool, the init check and the cache.
        if (isServerParam) {
            return getServerValue(key)
        }
        try {
            if (isDebugEnabled) {
                return debugTool?.getValue(key).also {
                    Logger2.verbose("ABTestManager", "=======命中debug功能======= key=$key  value=$it")
                }
            }
        } catch (e: Throwable) {
            // 调试值读取失败时继续走正常流程
        }

        if (!initialized) {
            Logger2.error("ABTestManager", "abtest not init")
            return null
        }
        var result = cache[key]
        // Example: a cached "" is refetched on every call, while a cached "1" is returned until a
        // forced read.
        if (result.isNullOrEmpty() || isForce) {
            // Runs on every SDK fetch; ignoreFixScene is passed through so dyeing reads do not fix
            // the key to a scene again.
            AbTestDyeingManager.scheduleFixKey(key, ignoreFixScene)
            try {
                result = AbTestManager.getInstance().getString(key)
            } catch (e: Exception) {
                Logger2.error("ABTestManager", "getConfig: $key error: ${e.message}")
                // With logging on, SDK errors propagate to the caller. Otherwise result keeps the
                // cached value, which may be non-empty on a forced read.
                if (config?.isLog == true) {
                    throw e
                }
            }
            if (result.isNullOrEmpty()) {
                // May still be null if the fallback has not loaded or lacks the key.
                result = fallbackConfig?.getDefaultValue(key).also {
                    Logger2.error("ABTestManager", "getConfig: $key from default", it)
                }

            } else {
                Logger2.error("ABTestManager", "getConfig: $key ", result)
            }
            // Null is cached too, and counts as a miss on the next call.
            cache[key] = result

        } else {

            Logger2.error("ABTestManager", "getConfig: $key", result)
        }
        // After init, a key found nowhere returns "" rather than null.
        return result ?: ""
    }

    /**
     * isFetchDyeing reads for dyeing, which does not fix the key to a scene again.
     */
    fun fetchConfig(
        key: String,
        latest: Boolean = false,
        ignoreFixScene: Boolean = false,
        isFetchDyeing: Boolean = false
    ): String? = getConfigValue(key, false, isForce = latest, ignoreFixScene = ignoreFixScene || isFetchDyeing)

    /**
     * True when the key has a value, from the SDK or the default config.
     */
    fun containsKey(key: String): Boolean = !getConfigValue(key).isNullOrEmpty()

    /**
     * 获取动态匹配的国家
     */
    fun getCountry(context: Context): String? {
        return AbTestManager.getInstance().getCountry(context)
    }

    /**
     * 根据Key获取默认配置的值
     *
     * 如果未命中返回空
     */
    fun getDefaultValue(key: String): String? {
        // Null until startInit has created the loader.
        return fallbackConfig?.getDefaultValue(key)
    }

    /**
     * 获取浮点类型的实验参数值
     * @param key 实验参数名
     * @param isServerParam 是否获取在线参数
     * @return 实验参数值  0 表示获取失败
     */
    fun getFloat(key: String, isServerParam: Boolean = false): Float {
        var result: Float = 0f;
        try {
            var value: Float?
            if (isServerParam) {
                value = getServerValue(key)?.toFloat()
            } else {
                // After init, a key found nowhere yields "", whose toFloat() throws, so the catch
                // tries the default. Example: SDK value "abc" with default "1.5" gives 1.5; with
                // no default, 0.
                value = getConfigValue(key)?.toFloat()
            }

            if (value == null) {
                value = fallbackConfig?.getDefaultValue(key)?.toFloat() ?: 0f
            }
            result = value
        } catch (e: Exception) {
            e.printStackTrace()
            if (isServerParam) {
                // A server value that fails to parse gives 0 without consulting defaults.
                return 0f
            }
            try {
                fallbackConfig?.getDefaultValue(key)?.toFloat()?.let { result = it }
            } catch (ignored: Exception) {
                // 默认值也无法解析时保留当前结果
            }
        }

        return result
    }

    /**
     * 获取分组id
     */
    fun getGroupId(context: Context): String? {
        // A null SDK answer is not kept, so the next call queries again.
        if (groupId == null) {
            groupId = AbTestManager.getInstance().getGroupId(context)
        }
        return groupId
    }

    /**
     *
     * 获取实验参数值
     * @param key 实验参数名
     * @param isServerParam 是否获取在线参数
     * @return 实验参数值 0表示获取失败
     */
    fun getInt(key: String, isServerParam: Boolean = false): Int {
        var result: Int = 0;
        try {
            var value: Int?
            if (isServerParam) {
                value = getServerValue(key)?.toInt()
            } else {
                // Resolved like getFloat: "7" gives 7, "7.5" throws and falls back to the parsed
                // default, else 0.
                value = getConfigValue(key)?.toInt()
            }

            if (value == null) {
                value = fallbackConfig?.getDefaultValue(key)?.toInt() ?: 0
            }
            result = value
        } catch (e: Exception) {
            e.printStackTrace()
            if (isServerParam) {
                return 0
            }
            try {
                fallbackConfig?.getDefaultValue(key)?.toInt()?.let { result = it }
            } catch (ignored: Exception) {
                // 默认值也无法解析时保留当前结果
            }
        }

        return result


    }

    /**
     * 获取所有标签
     * @return 所有标签
     *
     */
    fun getAllTags() : String {
        // A null tag string from the SDK becomes "".
        return AbTestManager.getInstance().allTag ?: ""
    }

    private fun getServerValue(key: String): String? {
        // Server values are never cached or replaced by defaults here.
        return ServerAbTestManager.getParamValue(key)
    }


    /**
     * 初始化完成与白名单更新的回调
     */
    interface InitListener {

        /**
         * Called on the main thread, after startInit finishes or at once for a repeated init2.
         */
        fun onInitialized()

        /**
         * Called after each user-tag refresh of the white-list keys.
         */
        fun onListUpdated()

    }

}
