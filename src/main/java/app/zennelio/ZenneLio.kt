/*
 * Turns performance records into named events for the single reporter given to setReporter; until
 * one is set, every report is dropped without error. Each call builds fresh Bundles, so nothing is
 * shared between events.
 */
package app.zennelio

import android.os.Bundle
import app.trace.RecordAction
import app.trace.SceneRecord

object ZenneLio {

    private var reporter: EventReporter? = null

    fun reportAction(action: RecordAction, scene: String, time: Long) {
        val iReporter: EventReporter = reporter ?: return
        val bundle = Bundle().apply {
            putString("scene", scene)
            // Long to Int conversion keeps only the low 32 bits, so durations beyond the Int range
            // change value.
            putString("action", action.value)
            putInt("duration", time.toInt())
        }
        iReporter.reportEvent("perf_monitor_available", bundle)
    }

    /**
     * Sends two events for each record: a success rate and a total duration, both keyed by scene
     * and sub_scene. The reporter is checked separately before each event.
     */
    fun reportSceneData(recordSceneData: SceneRecord) {
        reporter?.apply {
            reportEvent("perf_monitor_suc_rate", Bundle().apply {
                putString("scene", recordSceneData.scene)
                putString("sub_scene", recordSceneData.subScene)
                putInt("succeedCount", recordSceneData.succeedCount)
                putInt("failedCount", recordSceneData.failedCount)
            })
        }
        reporter?.apply {
            reportEvent("perf_monitor_avg_duration", Bundle().apply {
                putString("scene", recordSceneData.scene)
                putString("sub_scene", recordSceneData.subScene)
                putInt("total_duration", recordSceneData.getCostTimeAsInt())
                putInt("succeedCount", recordSceneData.succeedCount)
            })
        }
    }

    fun setReporter(iEventReporter: EventReporter) {
        this.reporter = iEventReporter
    }
}
