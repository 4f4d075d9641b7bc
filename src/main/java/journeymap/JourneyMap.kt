/*
 * Records user behavior for one material only when the journey map is hit, and archives and
 * uploads the recorded files. init must run first: it stores platform, config and data, then takes
 * journeyMapId and the hit flag from JourneyMapStore while the store is not expired by day, or
 * else fetches them in the background, caches them and uploads files left in the upload directory.
 * bindLifecycle creates a BehaviorRecorder and attaches it as a lifecycle observer; the record and
 * flush methods forward to it only while isHit is set and a recorder is bound.
 */
package journeymap

import androidx.lifecycle.LifecycleOwner
import app.journey2.ActionParams
import app.journey2.BehaviorAction
import app.journey2.BehaviorRecorder
import app.journey.JourneyMapStore
import com.blankj.utilcode.util.FileUtils
import com.minovex.journeymap.api.RecordExtra
import com.minovex.journeymap.api.RecordRequest
import com.minovex.journeymap.replay.detail.JourneyMapFilePaths
import config.BehaviorConfig
import config.JourneyData
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.journey.repository.JourneyRepository
import torsano.common.Logger

object JourneyMap {
    lateinit var behaviorConfig: BehaviorConfig
    lateinit var journeyData: JourneyData
    /**
     * Written from coroutines on Dispatchers.Default and read from caller threads, so the value is
     * volatile.
     */
    @Volatile
    var isHit = false
        private set
    /**
     * Null until bindLifecycle runs with isHit set, and reset to null by unbindLifecycle.
     */
    private var session: BehaviorRecorder? = null
    var platform: String = "UNKNOWN"
        private set
    /**
     * Last id given to bindLifecycle; unbindLifecycle leaves it unchanged, so archivingBehavior
     * keeps using it after unbinding.
     */
    private var materialId: String = ""
    @Volatile
    private var journeyMapId: String = ""

    /**
     * SupervisorJob keeps one failing launched job from cancelling the others in this scope.
     */
    val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

    /**
     * Throws if no recorder is bound, which is why every caller checks isReady first.
     */
    fun getSession(): BehaviorRecorder = session!!

    private fun isReady(): Boolean = isHit && session != null

    fun flush() {
        if (!isReady()) return
        getSession().endBehavior()
    }

    /**
     * 记录用户操作行为
     */
    fun recordShadowEvent(shadow: String, orientation: String, sourceScale: Float) {
        if (!isReady()) return
        getSession().enterColor(shadow, orientation, sourceScale)
    }

    fun recordNavigation(from: String) {
        if (!isReady()) return
        getSession().exitColor(from)
    }

    // 生命周期绑定
    fun bindLifecycle(lifecycleOwner: LifecycleOwner, id: String) {
        // While init is still fetching, isHit stays false, so no recorder is created and later
        // record calls do nothing.
        if (!isHit) return
        materialId = id
        session = BehaviorRecorder(materialId)
        // 绑定生命周期
        lifecycleOwner.lifecycle.addObserver(getSession())
    }

    /**
     * 删除缓存中的行为数据
     */
    fun deleteBehaviorFile(materialId: String) {
        // An empty id returns at once and launches no deletion.
        if (materialId.isEmpty()) return
        scope.launch {
            withContext(Dispatchers.IO) {
                val behaviorFile = JourneyMapFilePaths.getBehaviorFile(materialId)
                if (behaviorFile.exists()) {
                    val rsDelete = behaviorFile.delete()
                    Logger.logInfo("JourneyMap  $materialId-行为轨迹删除:$rsDelete")
                }
                val uploadFile = JourneyMapFilePaths.getUploadFileFor(materialId)
                if (uploadFile.exists()) {
                    val rsDelete = uploadFile.delete()
                    Logger.logInfo("JourneyMap  $materialId-行为轨迹(upload)删除成功:$rsDelete")
                }
            }
        }
    }

    fun unbindLifecycle(lifecycleOwner: LifecycleOwner) {
        // Does nothing unless a recorder is bound and isHit is set.
        if (!isReady()) return
        lifecycleOwner.lifecycle.removeObserver(getSession())
        session = null
    }

    // 初始化（获取journeyMapId/判断是否命中）
    fun init(config: BehaviorConfig, data: JourneyData, platform: String) {
        // "UNKNOWN" is the field's default, so a caller must pass some other platform.
        if (platform == "UNKNOWN") throw RuntimeException("JourneyMap 必须指定平台")
        this.platform = platform
        this.behaviorConfig = config
        this.journeyData = data
        val journeyMapStore = JourneyMapStore
        // On the cached path the fields are set before init returns, and leftover upload files are
        // not scanned.
        if (!journeyMapStore.isExpiredByDay()) {
            // 缓存
            journeyMapId = journeyMapStore.journeyMapId ?: ""
            // forceHit overrides a stored miss.
            isHit = config.forceHit || journeyMapStore.isJourneyMapHit
            Logger.logInfo("JourneyMap init cache ==>> journeyMapId:$journeyMapId    journeyMapHit:$isHit  forceHit:${behaviorConfig.forceHit}")
        } else {
            // 启动一次请求
            scope.launch {
                val journeyMap = JourneyRepository.journeyMap()
                journeyMapId = journeyMap?.id ?: ""
                // A null response gives an empty id and hit false, and both are still written to
                // the store with the request time.
                val hit = journeyMap?.hit == true
                isHit = config.forceHit || hit
                // 缓存
                journeyMapStore.journeyMapId = journeyMapId
                // The store keeps the server's hit without forceHit, so the cached path applies
                // forceHit again from the config passed at that time.
                journeyMapStore.isJourneyMapHit = hit
                journeyMapStore.lastRequestTime = System.currentTimeMillis()
                Logger.logInfo("JourneyMap init ==>> journeyMapId:$journeyMapId    journeyMapHit:$isHit  forceHit:${config.forceHit}")
                // 用户强制hit
                isHit = config.forceHit || isHit
                // 扫描存量文件，上报给旅程服务
                if (journeyMapId.isNotEmpty()) {
                    flushCacheAsync()
                }
            }
        }
    }

    // 行为数据记录
    fun recordAction(action: BehaviorAction) {
        if (!isReady()) return
        getSession().recordAction(action)
    }

    // 行为数据记录
    fun recordActionParams(action: BehaviorAction, params: ActionParams) {
        if (!isReady()) return
        getSession().recordActionWithParams(action, params)
    }

    // 行为数据 上传队列中归档 & 行为数据上报逻辑
    fun archivingBehavior(
        path: String,
        behaviorData: String,
        uploadBehavior: Boolean,
        behaviorComplete: Boolean
    ) {
        // Checks isHit but not the recorder; the target file must already exist, since append mode
        // never creates it here.
        if (!isHit) return
        val file = File(path)
        if (!file.exists()) return
        Logger.logInfo("JourneyMap archivingBehavior ==>> materialId:${materialId}")
        // Captured before launch so a later bindLifecycle cannot change which material's files
        // this job moves and uploads.
        val archiveMaterialId = materialId
        scope.launch {
            withContext(Dispatchers.IO) {
                // 归档
                BufferedWriter(FileWriter(file, true)).use {
                    it.append(behaviorData)
                }
                // Without upload the data is only appended.
                if (!uploadBehavior) return@withContext
                // Both paths use the materialId bound when this call was made, not the given path.
                val behaviorFile = JourneyMapFilePaths.getBehaviorFile(archiveMaterialId)
                val uploadFile = JourneyMapFilePaths.getUploadFileFor(archiveMaterialId)
                // 移入上传目录：完成时移动，否则复制
                val moveTag =
                    if (behaviorComplete) FileUtils.move(behaviorFile, uploadFile) else FileUtils.copy(behaviorFile, uploadFile)
                if (!moveTag) {
                    Logger.logError("行为数据上报失败，file move error")
                    return@withContext
                }
                // 上传
                recordBehaviorFile(archiveMaterialId)
            }
        }
    }

    private suspend fun flushCacheAsync() = withContext(Dispatchers.IO) {
        // Each file name in the upload directory is used as a material id; listFiles gives null
        // when the directory cannot be listed.
        val unUploadFiles = JourneyMapFilePaths.getUploadDir().listFiles()
        Logger.logInfo("JourneyMap 待上传文件长度:${unUploadFiles?.size}")
        if (unUploadFiles == null) return@withContext
        if (unUploadFiles.isEmpty()) return@withContext
        // 扫描存量文件，上报给旅程服务
        unUploadFiles.forEach {
            val uploadMaterialId = it.name
            recordBehaviorFile(uploadMaterialId)
        }
    }

    private suspend fun recordBehaviorFile(uploadMaterialId: String) {
        // 文件上报
        val uploadResult = JourneyRepository.uploadBehaviorData(
            journeyData.buildUploadRequest(uploadMaterialId)
        )
        // A failed upload leaves the upload file in place, so the next scan on an init that
        // fetches retries it.
        if (uploadResult == null) {
            Logger.logError("行为数据上报接口调用失败")
            return
        }
        // 记录上报
        val record = JourneyRepository.record(
            RecordRequest(
                journeyMapId,
                uploadMaterialId,
                uploadResult.url ?: "",
                RecordExtra(behaviorConfig.extra())
            )
        )
        // The upload file is deleted only after the record call returns true; otherwise it stays
        // for a later scan.
        if (record) {
            JourneyMapFilePaths.getUploadFileFor(uploadMaterialId).delete()
        }
    }

}
