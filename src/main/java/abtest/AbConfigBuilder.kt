/*
 * Collects A/B test settings through chained setters, each of which stores one value and returns
 * the same builder, and build() passes the collected values to AbTestConfig. Nothing is checked:
 * unset file paths and the white list stay null, online and showLog stay false, and productionId
 * stays an empty string.
 */
package abtest

class AbConfigBuilder {

    private var defaultConfigFile: String? = null

    private var localConfigFile: String? = null

    private var showLog = false

    private var online = false

    private var whiteList: List<String>? = null

    private var productionId: String = ""

    fun build(): AbTestConfig {
        // The arguments are positional, so their order must match the order of AbTestConfig's
        // constructor parameters.
        return AbTestConfig(
            defaultConfigFile,
            localConfigFile,
            productionId,
            whiteList,
            online,
            showLog
        )
    }

    fun setProductionId(productionId: String): AbConfigBuilder {
        this.productionId = productionId
        return this
    }

    fun setDefaultConfigFile(path: String): AbConfigBuilder {
        this.defaultConfigFile = path
        return this
    }

    fun setLocalConfigFile(path: String): AbConfigBuilder {
        this.localConfigFile = path
        return this
    }

    fun setWhiteList(whiteList: List<String>): AbConfigBuilder {
        this.whiteList = whiteList
        return this
    }

    fun setOnline(isOnLine: Boolean): AbConfigBuilder {
        this.online = isOnLine
        return this
    }

    fun setShowLog(showLog: Boolean): AbConfigBuilder {
        this.showLog = showLog
        return this
    }
}
