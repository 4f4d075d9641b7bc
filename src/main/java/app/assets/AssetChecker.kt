package app.assets

import android.content.Context

object AssetChecker {
    /**
     * Throws FileNotFoundException when the app does not ship the asset.
     */
    fun requireAsset(context: Context, path: String) {
        context.assets.open(path).close()
    }
}
