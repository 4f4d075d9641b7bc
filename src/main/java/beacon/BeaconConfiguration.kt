/*
 * Holds beacon settings: endpoint and executor are set only inside this class, while logger and
 * store stay null.
 */
package beacon

import java.util.concurrent.Executor

internal class BeaconConfiguration {
    lateinit var endpoint: String
        private set

    val logger: BeaconLogger? = null

    val store: BeaconStore? = null

    lateinit var executor: Executor
        private set
}
