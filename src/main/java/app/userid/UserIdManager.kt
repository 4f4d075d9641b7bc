/*
 * Holds one shared instance and one lazily built ID generator, and passes each ID produced by
 * refreshUserId to crash reporting, request headers, push and local storage. generateUserIdAsync
 * and generateId hand their results straight to the caller without storing them, so getUserId
 * reflects only refreshUserId.
 */
package app.userid

import app.crash2.CrashReporter
import app.http.HeaderInterceptor
import app.push2.PushHelper
import com.drarania.luid.LUIDGenerator
import com.minovex.App
import `in`.PushSdk
import device.DeviceUtils

/**
 * LUID管理器，用于在应用启动时生成和管理用户ID
 */
class UserIdManager private constructor() {


    private val userIdKey = "user_id"

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls to instance share one object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserIdManager() }
        val instance: UserIdManager get() = instanceLazy.value
    }

    private val generatorLazy = lazy {
        // 初始化LUID生成器
        LUIDGenerator.Builder()
            .setContext(App.instance()) // 保持全局context
            .setDebug(false)// 是否是debug模式
            .setPackageName("happy.paint.coloring.color.number") // 包名
            .setVersionCode(2144) // 版本 code
            .setVersionName("1.83.1") // 版本 name
            .setUuid(DeviceUtils.getUuid(App.instance())) // 游戏内UUID
            .build()
    }

    // 存储生成的LUID
    private var userId: String? = null
    // 用于设置Header的回调
    private var userIdCallback: ((String) -> Unit)? = null


    fun generateUserIdAsync(callback: (String) -> Unit) {
        getGenerator().asynGenerator(callback)
    }

    private fun getGenerator(): LUIDGenerator {
        return generatorLazy.value
    }

    /**
     * 生成LUID
     */
    fun generateId(): String? {
        return getGenerator().generator()
    }

    /**
     * 获取已生成的LUID
     */
    fun getUserId(): String? {
        return userId
    }

    /**
     * 手动刷新LUID
     */
    fun refreshUserId() {
        getGenerator().asynGenerator {
            onUserIdGenerated(it)
        }
    }

    /**
     * 设置用户ID生成完成后的回调，用于配置HeaderInterceptor
     */
    fun setUserIdCallback(callback: ((String) -> Unit)?) {
        // The callback fires at most once, on the next non-null ID from refreshUserId.
        userIdCallback = callback
    }

    /**
     * LUID生成完成回调
     */
    private fun onUserIdGenerated(userId: String?) {
        // A null result is dropped, leaving the previous ID and any pending callback in place.
        if (userId != null) {
            this.userId = userId
            DeviceUtils.setUserIdCache(userId)
            CrashReporter.instance.setUserLuid(userId);
            HeaderInterceptor.setLuid(userId)
            PushSdk.setUserId(userId)
            PushHelper.reportUserActive()
            DeviceUtils.putString(userIdKey, userId)
            userIdCallback?.invoke(userId)
            // Clearing the callback after invoking it keeps a later refresh from calling it again.
            userIdCallback = null
        }
    }
}
