package json

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Reads JSON assets and converts JSON with one shared Gson. Empty input gives null.
 */
object AssetJsonParser {
    private val gson = Gson()

    /**
     * The whole asset as UTF-8 text; throws when the asset is missing.
     */
    fun readAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    fun <T> fromJson(json: String?, typeToken: TypeToken<T>): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, typeToken.type)

    fun <T> fromJson(json: String?, clazz: Class<T>): T? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)

    fun toJson(value: Any?): String = gson.toJson(value)
}
