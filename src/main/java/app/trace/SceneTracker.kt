/*
 * Times single actions and builds per-scene totals. recordAction, recordSceneAction and endScene
 * post their work to the main looper, so the two maps change there in posting order. recordAction
 * reports START and end events straight away. recordSceneAction adds actions into a SceneRecord
 * keyed by scene or scene#subScene, and endScene reports that record once it is finished. A
 * process listener flushes all scenes when the app goes to the background, and restarts old action
 * clocks when the first page is created.
 */
package app.trace

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import analytics.TrackingLogger
import app.zennelio.ZenneLio
import app.process.ProcessListener
import app.process.ProcessMonitor
import app.process.ProcessState

/**
 * 业务完整场景跟踪
 * 用于场景维度的耗时等细化操作监测
 */
object SceneTracker {

    /**
     * Created lazily on the main looper; every posted handler runs one after another on it.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // 用于暂存全部进行中的动作
    private val actionMap: ArrayMap<String, ActionRecord> by lazy { ArrayMap<String, ActionRecord>() }

    // 用于暂存全部进行中的场景
    private val sceneMap: ArrayMap<String, SceneRecord> by lazy { ArrayMap<String, SceneRecord>() }

    /**
     * Also drops actions that have been running too long, so going to the background prunes both
     * maps.
     */
    private fun clearScenes() {
        sceneMap.clear()
        removeInvalidActions()
    }

    private fun handleAction(actionId: String, action: RecordAction, scene: String) {
        // A START with an id that is already in use overwrites the old record. PAUSE and RESUME on
        // an unknown id do nothing.
        var record: ActionRecord? = actionMap[actionId]
        when (action) {
            RecordAction.START -> {
                record = ActionRecord(scene, null, action, System.currentTimeMillis())
                actionMap[actionId] = record
            }
            RecordAction.PAUSE -> {
                record?.pause()
            }
            RecordAction.RESUME -> {
                record?.resume()
            }
            RecordAction.CANCEL, RecordAction.SUCCESS, RecordAction.FAIL -> {
                // Adds the last running stretch before the id is dropped; a paused record adds
                // nothing more.
                record?.addElapsed()
                actionMap.remove(actionId)
            }
        }
        // A START reports -1, because no time has been added yet; an end event for an unknown id
        // also reports -1.
        if (action != RecordAction.PAUSE && action != RecordAction.RESUME) {
            ZenneLio.reportAction(action, scene, record?.getCostTime()
                    ?: -1L)
        }
    }

    /**
     * Only START, SUCCESS and FAIL have an effect here. CANCEL, PAUSE and RESUME are ignored, so a
     * cancelled action stays in actionMap until removeInvalidActions prunes it.
     */
    private fun handleSceneAction(actionId: String, scene: String, subScene: String?, action: RecordAction) {
        var actionRecordData: ActionRecord? = actionMap[actionId]
        val sceneId = getSceneId(scene, subScene)
        var sceneRecordData: SceneRecord? = sceneMap[sceneId]

        if (action == RecordAction.START || action == RecordAction.SUCCESS || action == RecordAction.FAIL) {
            if (sceneRecordData == null) {
                sceneRecordData = SceneRecord(scene = scene, subScene = subScene)
                sceneMap[sceneId] = sceneRecordData
            }

            if (action == RecordAction.START) {
                actionRecordData = ActionRecord(scene, subScene, action, System.currentTimeMillis())
                actionMap[actionId] = actionRecordData
            }

            // Time is added only for a SUCCESS whose START was recorded; without one, only the
            // count goes up. A FAIL counts but never adds time.
            if (action == RecordAction.SUCCESS) {
                actionRecordData?.let {
                    it.addElapsed()
                    sceneRecordData.addCostTime(it.getCostTime())
                }
                sceneRecordData.addSucceed()
                actionMap.remove(actionId)
            } else if (action == RecordAction.FAIL) {
                sceneRecordData.addFailed()
                actionMap.remove(actionId)
            }
        }
    }

    private fun removeInvalidActions() {
        if (actionMap.isEmpty()) {
            return
        }
        val nowTime = System.currentTimeMillis()
        val keysToRemove: MutableList<String> = mutableListOf()
        val iterator = actionMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val id = entry.key
            // The limit is 10 minutes, or 600000 ms, counted from the latest start or resume, not
            // from the first start.
            if (nowTime - entry.value.getStartTime() > 10 * 60 * 1000L) {
                keysToRemove.add(id)
            }
        }
        // Keys are gathered first and removed afterwards, so the map does not change while it is
        // being iterated.
        actionMap.removeAll(keysToRemove)
        TrackingLogger.instance.logAndFlush("removeInvalidAction count: ${keysToRemove.size}")
    }

    private fun reportSceneData(scene: String, subScene: String?) {
        val id = getSceneId(scene, subScene)
        val recordData = sceneMap[id]
        if (recordData?.isFinished() == true) {
            ZenneLio.reportSceneData(recordData)
        }
    }

    private fun flushScenes() {
        // Each key is passed as the scene with no subScene. A "scene#sub" key comes back unchanged
        // from getSceneId, so the lookup still finds the record.
        for (key in sceneMap.keys) {
            endScene(key)
        }
        // Posted after the endScene posts, so it runs only after every report has read sceneMap.
        mainHandler.post {
            // 处理完场景后清空 map
            clearScenes()
        }
    }

    /**
     * 刷新全部当前处于正常监测状态下的业务动作的开始时间
     */
    fun refreshActions() {
        val now = System.currentTimeMillis()
        val actions = actionMap.values
        for (d in actions) {
            // Restarts any plausible start time that is at least 5 s old. Example: started 20 s
            // ago, it moves to now and those 20 s are not counted; started 3 s ago, it is
            // unchanged. Time already in costTime stays.
            if (1L <= d.getStartTime() && d.getStartTime() <= now && now - d.getStartTime() >= 5 * 1000L) {
                d.setStartTime(now)
            }
        }
    }

    /**
     * 对于某个场景的耗时监测
     */
    fun recordAction(action: RecordAction, scene: String, actionId: String) {
        mainHandler.post {
            handleAction(actionId, action, scene)
        }
    }

    /**
     * 对于某个场景的耗时监测
     */
    fun recordSceneAction(action: RecordAction, scene: String, actionId: String, subScene: String?) {
        mainHandler.post {
            handleSceneAction(actionId, scene, subScene, action)
        }
    }

    /**
     * 结束对于某个场景的耗时监测，主动回调
     */
    fun endScene(scene: String, subScene: String? = null) {
        mainHandler.post {
            reportSceneData(scene, subScene)
        }
    }

    /**
     * Example: ("home", "feed") gives "home#feed"; ("home", null) gives "home".
     */
    private fun getSceneId(scene: String, subScene: String?): String {
        if (subScene != null) {
            return "$scene${'#'}$subScene"
        }
        return scene
    }

    /**
     * 绑定应用前后台变化监听
     */
    fun registerProcessListener() {
        // Each call adds another listener, so repeated calls would flush twice.
        ProcessMonitor.addListener(ProcessChangeListener())
    }

    private class ProcessChangeListener : ProcessListener {

        override fun onProcessChanged(state: ProcessState) {
            when (state) {
                // Reports finished scenes and then clears all scene totals when the app goes to
                // the background.
                ProcessState.BACKGROUND -> flushScenes()
                ProcessState.FIRST_CREATE_PAGE -> refreshActions()
                else -> {
                }
            }
        }
    }
}
