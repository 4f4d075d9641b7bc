package analytics

import android.app.Application
import app.process.ProcessMonitor
import app.trace.RecordAction
import app.trace.SceneTracker
import app.zennelio.EventReporter
import app.zennelio.ZenneLio
import trackingconfig.LoadRequestBuilder

/**
 * Times the app's scenes (launch, splash steps, colouring load, ad SDK start) and reports them
 * through the reporter given at init.
 */
object TrackingManager {
    var loadRequest: LoadRequestBuilder.LoadRequest? = null
        private set

    fun initTracking(app: Application, loadRequest: LoadRequestBuilder.LoadRequest, reporter: EventReporter) {
        this.loadRequest = loadRequest
        ZenneLio.setReporter(reporter)
        ProcessMonitor.init(app)
        SceneTracker.registerProcessListener()
    }

    /**
     * One timed action of a scene; the action id pairs its start with its end.
     */
    fun track(action: RecordAction, scene: String, actionId: String) {
        SceneTracker.recordAction(action, scene, actionId)
    }

    /**
     * Counted and timed per scene and sub-scene, reported when the scene ends or the app goes to
     * the background.
     */
    fun trackWithSubScene(action: RecordAction, scene: String, actionId: String, subScene: String?) {
        SceneTracker.recordSceneAction(action, scene, actionId, subScene)
    }
}
