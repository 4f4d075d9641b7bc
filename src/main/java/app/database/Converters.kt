package app.database

import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.library.entity.Logic

/**
 * Column converters of the Room DAOs. Lists, maps and Logic are stored as JSON text; a NULL column
 * reads back as an empty list or map, because the entities take them as non-null.
 */
object Converters {

    @JvmStatic
    fun intListToString(list: List<Int>?): String? = list?.let { JsonUtils.toJson(it) }

    @JvmStatic
    fun stringToIntList(value: String?): ArrayList<Int> =
        value?.let { JsonUtils.fromJsonToken(it, object : TypeToken<ArrayList<Int>>() {}) } ?: arrayListOf()

    @JvmStatic
    fun stringListToString(list: List<String>?): String? = list?.let { JsonUtils.toJson(it) }

    @JvmStatic
    fun stringToStringList(value: String?): List<String> =
        value?.let { JsonUtils.fromJsonToken(it, object : TypeToken<ArrayList<String>>() {}) } ?: arrayListOf()

    @JvmStatic
    fun mapToString(map: Map<String, String>?): String? = map?.let { JsonUtils.toJson(HashMap(it)) }

    @JvmStatic
    fun stringToMap(value: String?): ArrayMap<String, String> = ArrayMap<String, String>().apply {
        value?.let { JsonUtils.fromJsonToken(it, object : TypeToken<HashMap<String, String>>() {}) }?.let { putAll(it) }
    }

    @JvmStatic
    fun logicToString(logic: Logic?): String? = logic?.let { JsonUtils.toJson(it) }

    @JvmStatic
    fun stringToLogic(value: String?): Logic? = value?.let { JsonUtils.fromJson(it, Logic::class.java) }

    @JvmStatic
    fun booleanToInt(value: Boolean): Int = if (value) 1 else 0

    @JvmStatic
    fun intToBoolean(value: Int): Boolean = value != 0

    /** The ids of a user_ach_behavior row, in the form stringToStringList reads back. */
    @JvmStatic
    fun idsToString(ids: List<String>?): String? = stringListToString(ids)

    /** The reachAchInfo map of a user_ach_behavior row, in the form stringToMap reads back. */
    @JvmStatic
    fun reachInfoToString(info: Map<String, String>?): String? = mapToString(info)
}
