/*
 * Holds gate keepers per app id in memory, as concurrent maps keyed by name.
 */
package db

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {
    private val gateKeepersByApp =
        ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        return gateKeepersByApp[appId]?.let { map ->
            ArrayList<GateKeeper>(map.size).apply {
                map.forEach { (_, value) -> this.add(value) }
            }
        }
    }

    fun putGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Builds a new map and swaps it in whole, replacing earlier entries; for duplicate names
        // the last one wins.
        val map = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper -> map[gateKeeper.name] = gateKeeper }
        gateKeepersByApp[appId] = map
    }
}
