package trackingconfig

/**
 * Settings of the scene tracking: cache, request timeout (ms), retries and the device's uuid.
 */
class LoadRequestBuilder {
    private var cacheEnabled = false
    private var timeout = 0
    private var retryCount = 0
    private var uuid = ""

    fun setCacheEnabled(cacheEnabled: Boolean) = apply { this.cacheEnabled = cacheEnabled }
    fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
    fun setRetryCount(retryCount: Int) = apply { this.retryCount = retryCount }
    fun setUuid(uuid: String) = apply { this.uuid = uuid }
    fun build() = LoadRequest(cacheEnabled, timeout, retryCount, uuid)

    data class LoadRequest(val cacheEnabled: Boolean, val timeout: Int, val retryCount: Int, val uuid: String)
}
