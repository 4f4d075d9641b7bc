/*
 * Buffers one material's user actions as lines "value|millis" or "value|millis|json" and hands
 * them to JourneyMap.archivingBehavior for the material's behavior file. onCreate launches
 * behaviorStart, which reuses a file with a valid header or prepares a new one, then sets started;
 * until then writeBehaviorData writes nothing. Until enterColor sets ready, actions are parked in
 * pendingActions and later flushed with ENTER_COLOR first. Public methods lock on the instance,
 * and behaviorStart takes the same lock to rebuild the buffer. Writes happen on count or time
 * thresholds, in onStop and onDestroy, and in endBehavior, which appends an end marker.
 */
package app.journey2

import android.util.ArrayMap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.minovex.journeymap.record.BehaviorInfo
import com.minovex.journeymap.record.DeviceInfo
import com.minovex.journeymap.record.EnterColorParams
import com.minovex.journeymap.record.ScreenInfo
import com.minovex.journeymap.record.SingleParams
import com.minovex.journeymap.replay.detail.JourneyMapFilePaths
import journeymap.JourneyMap
import torsano.common.Logger
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BehaviorRecorder(private val materialId: String) : DefaultLifecycleObserver {
    /**
     * Set by behaviorStart once the header is in place. While it is false, writeBehaviorData
     * returns without writing, so lines stay buffered.
     */
    private var started = false
    /**
     * Set by enterColor. Until then, recordAction and recordActionWithParams park actions in
     * pendingActions instead of the buffer.
     */
    private var ready = false
    /**
     * Counts lines appended since the last threshold write, including flushed pending ones.
     * maybeUpload resets it.
     */
    private var actionCount = 0
    /**
     * Set by endBehavior. After that, recordAction, recordActionWithParams and exitColor ignore
     * calls.
     */
    private var finished = false
    private var lastFlushTime = System.currentTimeMillis()
    private val lazyFilePath by lazy {
        JourneyMapFilePaths.getBehaviorFile(materialId).absolutePath
    }

    companion object {
        private const val BEHAVIOR_START = "behavior_start"
        private const val BEHAVIOR_END = "behavior_end"
    }

    private val behaviorData: StringBuilder = StringBuilder()

    // Actions recorded before the color screen is entered
    private val pendingActions = ArrayMap<BehaviorAction, ActionParams?>()

    private fun appendAction(sb: StringBuilder, action: BehaviorAction): StringBuilder {
        // Stamps the current time when the line is appended. Pending actions flushed later
        // therefore carry the flush time, not the time they were recorded.
        return sb.append(action.value).append("|").append(System.currentTimeMillis()).also {
            actionCount++
        }
    }

    private fun appendParams(
        sb: StringBuilder, params: ActionParams
    ): StringBuilder {
        // Serializes params to JSON after a "|" separator; times and desc are transient and so
        // absent, e.g. "exit_color|<millis>|{...}".
        return sb.append("|").append(GsonUtils.toJson(params))
    }

    private suspend fun behaviorStart() {
        var reuseFile = false
        // true when a fresh behavior file needs its header written
        val initBehaviorInfo = withContext(Dispatchers.IO) {
            val behaviorFile = File(getBehaviorFilePath())
            // Existing file: a valid header means reuse with no new header (false). Otherwise the
            // file is emptied and gets a fresh header (true).
            if (behaviorFile.exists()) {
                if (isBehaviorFileValid(behaviorFile)) {
                    reuseFile = true
                    return@withContext false
                }
                behaviorFile.writeText("")
                return@withContext true
            }
            // No file yet: only the immediate parent directory is created, and createNewFile's
            // result decides whether a header is written. A throw is logged and counts as no
            // header.
            try {
                val parentFile = File(getBehaviorFilePath()).parentFile
                parentFile?.let {
                    if (!it.exists()) it.mkdir()
                }
                behaviorFile.createNewFile()
            } catch (e: Throwable) {
                Logger.logError("JourneyMap  createNewFileError $e")
                false
            }
        }
        // With neither a header to write nor a file to reuse, this returns and started stays
        // false, so writeBehaviorData never writes for this instance.
        if (!initBehaviorInfo && !reuseFile) return
        val behaviorInfo = if (!initBehaviorInfo) null else BehaviorInfo(
            id = materialId, luid = JourneyMap.behaviorConfig.userId,
            app = JourneyMap.journeyData.appId, timezone = TimeZone.getDefault().id, device = DeviceInfo(
                deviceType = JourneyMap.behaviorConfig.extra(),
                platform = "Android",
                screenSize = ScreenInfo(
                    w = ScreenUtils.getScreenWidth(), h = ScreenUtils.getScreenHeight(), density = ScreenUtils.getScreenDensity()
                )
            )
        )
        // Uses the same lock as the public methods, so no line recorded meanwhile is lost between
        // reading and clearing. The header goes in front: buffer "exit_color|t" becomes header
        // JSON, behavior_start, then "exit_color|t".
        synchronized(this) {
            val buffered = behaviorData.toString()
            behaviorData.clear()
            if (behaviorInfo != null) {
                behaviorData.append(GsonUtils.toJson(behaviorInfo)).append('\n')

                behaviorData.append(BEHAVIOR_START).append('\n')
            }
            behaviorData.append(buffered)
            flushPending()
            started = true
        }
    }

    private fun flushPending() {
        if (pendingActions.isNotEmpty()) {
            // Sorting descending on a Boolean puts true first, so ENTER_COLOR leads and the stable
            // sort keeps the others in map order. Entries with null params get no JSON segment.
            pendingActions.entries.sortedByDescending { it.key == BehaviorAction.ENTER_COLOR }.forEach { (action, params) ->
                appendAction(behaviorData, action).let {
                    if (params != null) appendParams(
                        it, params
                    ) else it
                }.append('\n')
            }
            pendingActions.clear()
        }
    }

    private fun maybeUpload() {
        // The local actionCount is a Boolean that shadows the field, hence this.actionCount below.
        // Both counters reset even when writeBehaviorData returned early because started was
        // false.
        val timeInterval = JourneyMap.behaviorConfig.isUploadIntervalReached(lastFlushTime)
        val actionCount = JourneyMap.behaviorConfig.isUploadCountReached(this.actionCount)
        if (timeInterval || actionCount) {
            writeBehaviorData()
            lastFlushTime = System.currentTimeMillis()
            this.actionCount = 0
        }
    }

    /**
     * Reads at most two lines. Fewer than two lines, an unparsable first line, or a BehaviorInfo
     * failing checkBehaviorInfo gives false, and the second line must equal behavior_start
     * exactly.
     */
    private fun isBehaviorFileValid(behaviorFile: File) = behaviorFile.useLines {
        it.take(2).toList()
    }.let { lines ->
        if (lines.size < 2) false else {
            val behaviorInfo = runCatching {
                GsonUtils.fromJson(lines[0], BehaviorInfo::class.java)
            }.getOrNull()
            if (behaviorInfo == null || !behaviorInfo.checkBehaviorInfo()) false else
                lines[1] == BEHAVIOR_START

        }
    }


    private fun writeBehaviorData(
        uploadBehavior: Boolean = false, deleteBehaviorFile: Boolean = false
    ) {
        if (!started) return
        Logger.logDebug("JourneyMap  writeBehaviorData  uploadBehavior:${uploadBehavior}  deleteBehaviorFile:${deleteBehaviorFile}")
        // Snapshots and then clears the buffer, so each line goes to archivingBehavior once. Every
        // caller holds the instance lock.
        val behaviorData = behaviorData.toString()
        this.behaviorData.clear()
        JourneyMap.archivingBehavior(
            path = getBehaviorFilePath(),
            behaviorData = behaviorData,
            uploadBehavior = uploadBehavior,
            behaviorComplete = deleteBehaviorFile
        )

    }

    private fun getBehaviorFilePath(): String = lazyFilePath

    @Synchronized
    fun endBehavior() {
        // Setting finished first stops further recording. If the recorder is not started, the end
        // marker stays in the buffer.
        finished = true
        behaviorData.append(BEHAVIOR_END).append('\n')
        writeBehaviorData(true, finished)
    }


    /**
     * Not gated by finished. When started, ENTER_COLOR goes straight to the buffer and anything
     * parked is flushed after it; otherwise it is parked, and flushPending's sort places it first.
     * Either way ready becomes true.
     */
    @Synchronized
    fun enterColor(shadow: String, orientation: String, sourceScale: Float) {
        if (started) {
            val params = EnterColorParams(shadow, orientation, sourceScale)
            appendParams(
                appendAction(behaviorData, BehaviorAction.ENTER_COLOR), params
            ).append('\n')
            flushPending()
        } else {
            val params = EnterColorParams(shadow, orientation, sourceScale)
            if (pendingActions.isEmpty()) {
                pendingActions[BehaviorAction.ENTER_COLOR] = params
            } else {
                // ENTER_COLOR has to come first among the pending actions
                val newPendingActionArray = ArrayMap<BehaviorAction, ActionParams?>().apply {
                    this[BehaviorAction.ENTER_COLOR] = params
                    putAll(pendingActions)
                }
                pendingActions.clear()
                pendingActions.putAll(newPendingActionArray)
            }
        }
        ready = true
    }

    @Synchronized
    fun exitColor(from: String) {
        // Unlike recordAction, this writes even before ready and skips the threshold check, so the
        // line waits for the next write.
        if (finished) return
        val params = SingleParams(from)
        appendParams(appendAction(behaviorData, BehaviorAction.EXIT_COLOR), params).append('\n')
    }

    /**
     * The start runs asynchronously, so recording calls can arrive before started is true; they
     * are buffered in the meantime.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.logDebug("JourneyMap  onCreate  materialId:${materialId}")
        JourneyMap.scope.launch { behaviorStart() }
    }


    /**
     * onDestroy and onStop request an upload only when the buffer has content, and mark completion
     * only if endBehavior ran.
     */
    @Synchronized
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.logDebug("JourneyMap  onDestroy  behaviorData:${behaviorData.isEmpty()}")
        if (behaviorData.isNotEmpty()) {
            writeBehaviorData(true, finished)
        }
    }

    @Synchronized
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Logger.logDebug("JourneyMap  onStop  behaviorData:${behaviorData.isEmpty()}")
        if (behaviorData.isNotEmpty()) {
            writeBehaviorData(true, finished)
        }
    }

    /**
     * Before ready, the pending entry has null params, and a repeat of the same action replaces
     * the earlier one, so two FILL_COLOR calls give one line.
     */
    @Synchronized
    fun recordAction(action: BehaviorAction) {
        if (finished) return
        if (ready) {
            appendAction(behaviorData, action).append('\n')
            maybeUpload()
        } else pendingActions[action] = null
    }

    /**
     * Same flow as recordAction, with extraInfo serialized as the JSON segment. Before ready, the
     * latest params for an action kind win.
     */
    @Synchronized
    fun recordActionWithParams(
        action: BehaviorAction, extraInfo: ActionParams
    ) {
        if (finished) return
        if (ready) {
            appendParams(appendAction(behaviorData, action), extraInfo).append('\n')
            maybeUpload()
        } else pendingActions[action] = extraInfo
    }
}
