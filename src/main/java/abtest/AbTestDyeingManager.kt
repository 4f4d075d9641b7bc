package abtest

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.minovex.abtest.AbTestManager
import app.logging.Logger2

/**
 * Lazy dyeing scheduler for AB experiments.
 *
 * Responsibilities:
 * - keep experiments grouped by their dyeing scene
 * - fix one experiment to a scene when it is first requested
 * - batch-dye all known experiments for one scene
 * - keep scene/key caches consistent when the backend white-list changes
 */
object AbTestDyeingManager {

    /**
     * Every public entry point except setStrictMode posts its work here, so the unsynchronized
     * sets below are only changed on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Experiment keys grouped by their dyeing scene.
     */
    private val sceneKeys = mutableMapOf<String, HashSet<String>>()
    /**
     * A key in this set is skipped by dyeKey until applyWhiteList removes it.
     */
    private val dyedKeys = hashSetOf<String>()
    /**
     * A scene in this set is skipped by dyeScene for the rest of the process.
     */
    private val dyedScenes = hashSetOf<String>()

    private var strictMode: Boolean = false

    private fun dyeStartupScenes() {
        dyeScene("app_start")
        dyeScene("default")
    }

    private fun dyeKey(key: String) {
        if (dyedKeys.contains(key)) {
            Logger2.error("ABTestDyeingManager", "ignore dyeing key: $key")
            return
        }
        val experiments = AbTestManager.getInstance().get(key)
        // Only a missing or String value is fetched and tagged, and any other type throws in
        // strict mode. Outside strict mode the key is still recorded as dyed without any fetch.
        if (experiments == null || experiments is String) {
            val result = AbTestClient.fetchConfig(key, isFetchDyeing = true)
            AbTestManager.getInstance().dyeingTag(key)
            Logger2.error("ABTestDyeingManager", "key: $key  value: $result  dyeing: true")
        } else {
            if (strictMode) {
                throw RuntimeException("key: $key  dyeing result not string")
            }
        }
        dyedKeys.add(key)
    }

    /**
     * Assign a single key to its configured scene.
     */
    private fun fixKeyToScene(key: String) {
        Logger2.error("ABTestDyeingManager", "getConfig fixKeyScene key: $key")
        val dyeingScene = getDyeingScene(key)
        getOrCreateSceneKeys(dyeingScene).add(key)
    }

    /**
     * Missing or empty scene values fall back to `default`.
     */
    private fun getDyeingScene(key: String): String {
        val dyeingTime = AbTestManager.getInstance().getDyeingTime(key)
        // For example, a null or empty dyeing time both map to "default", the same bucket dyed at
        // startup.
        return if (dyeingTime.isNullOrEmpty()) "default" else dyeingTime
    }

    /**
     * Build the scene bucket from the SDK-known experiment list.
     */
    private fun fillSceneKeys(dyeingScene: String) {
        // Only a scene that has a bucket and is already dyed skips the rebuild, so keys fixed
        // before the first dye are kept and merged.
        if (sceneKeys[dyeingScene] != null && dyedScenes.contains(dyeingScene)) {
            Logger2.error("ABTestDyeingManager", "ignore initDyeingSceneKeys dyeingScene: $dyeingScene")
            return
        }
        Logger2.error("ABTestDyeingManager", "fixKeyScene dyeingScene: $dyeingScene")
        val allExperiments = AbTestManager.getInstance().getAllExperiments()
        val fixKeysForScene = getOrCreateSceneKeys(dyeingScene)
        allExperiments.keys.forEach { key ->
            val currentScene = getDyeingScene(key)
            if (currentScene == dyeingScene && !fixKeysForScene.contains(key)) {
                fixKeysForScene.add(key)
            }
        }
    }

    private fun getOrCreateSceneKeys(dyeingScene: String): HashSet<String> =
        sceneKeys.getOrPut(dyeingScene) { hashSetOf() }

    private fun runDyeScene(scene: String) {
        dyeScene(scene)
    }

    /**
     * Dye every experiment currently assigned to [scene]. Afterwards the scene is marked
     * complete, and later calls for the same scene return early.
     */
    private fun dyeScene(scene: String) {
        if (dyedScenes.contains(scene)) {
            Logger2.error("ABTestDyeingManager", "ignore dyeing scene: $scene")
            return
        }
        fillSceneKeys(scene)
        Logger2.error("ABTestDyeingManager", "start dyeing scene: $scene total: ${sceneKeys[scene]?.size}")
        sceneKeys[scene]?.forEach { key ->
            dyeKey(key)
        }
        Logger2.error("ABTestDyeingManager", "end dyeing scene: $scene")
        // The scene is marked only after every key is tried, so a strict-mode throw leaves it
        // undyed and retryable.
        dyedScenes.add(scene)
    }

    /**
     * Remove the given keys from every scene bucket.
     */
    private fun removeKeysFromScenes(keys: Set<String>) {
        if (keys.isEmpty()) {
            return
        }
        sceneKeys.forEach {
            it.value.removeAll(keys)
            Logger2.error("ABTestDyeingManager", "remove scene group keys: $keys")
        }
    }

    /**
     * Apply a changed backend white-list to existing in-memory scene state.
     *
     * Order:
     * 1. Capture the scenes for changed keys.
     * 2. Remove changed keys from the scene buckets.
     * 3. Schedule re-fixing of changed keys into their scene buckets.
     * 4. Re-dye only changed keys whose captured scene is app_start/default.
     */
    private fun applyWhiteList(list: List<String>) {
        Logger2.error("ABTestDyeingManager", "updateABTest")
        val changedScenes = ArrayMap<String, String>()
        list.forEach {
            // The scene must be read before removal and re-fixing, because it decides the
            // immediate re-dye below.
            val oldScene = getDyeingScene(it)
            changedScenes[it] = oldScene
            Logger2.error("ABTestDyeingManager", "remove record scene: $oldScene  key: $it")
        }
        if (changedScenes.isEmpty()) {
            return
        }
        removeKeysFromScenes(changedScenes.keys)
        // Re-fixing runs in a later main-thread message, after this method has returned.
        changedScenes.keys.forEach { key ->
            scheduleFixKey(key, false)
        }

        // Allow the changed keys to be dyed again.
        dyedKeys.removeAll(changedScenes.keys)

        changedScenes.forEach {
            // Only keys from the startup scenes are re-dyed here, while other scenes get them when
            // their own dye runs.
            if (it.value == "app_start" || it.value == "default") {
                dyeKey(it.key)
            }
        }
    }

    fun scheduleFixKey(key: String, ignoreFixScene: Boolean) {
        if (ignoreFixScene) {
            return
        }
        mainHandler.post {
            fixKeyToScene(key)
        }
    }

    fun scheduleDyeScene(scene: String) {
        mainHandler.post {
            runDyeScene(scene)
        }
    }

    fun updateWhiteList(whiteList: List<String>?) {
        if (whiteList.isNullOrEmpty()) {
            return
        }
        mainHandler.post {
            applyWhiteList(whiteList)
        }
    }

    fun dyeInitialScenes() {
        mainHandler.post {
            dyeStartupScenes()
        }
    }

    fun setStrictMode(value: Boolean) {
        strictMode = value
    }
}
