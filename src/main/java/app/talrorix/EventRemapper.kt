/*
 * Maps analytics event names to configured keys. init builds a key-to-event-set table from
 * settings fetched through v_2.q, and turns on remapping only if at least one rule loads.
 * remapEventName then returns the key whose set holds the name, or the name unchanged if none does
 * or if init has not enabled remapping. Each entry point checks CrashGuard.isIgnored first and
 * passes any Throwable to CrashGuard.report.
 */
package app.talrorix

import com.facebook.internal.v_2
import com.facebook.internal.y0_2
import com.facebook.w_2
import app.guard.CrashGuard
import org.json.JSONArray

object EventRemapper {

    private var enabled = false
    /**
     * Maps each key to the set of event names that remap to it. Each load replaces it with a fresh
     * HashMap.
     */
    private var eventToKeys: MutableMap<String, HashSet<String>> = HashMap()

    @JvmStatic
    fun init() {
        if (CrashGuard.isIgnored(EventRemapper::class.java)) return
        try {
            loadMappings()
            // Only a non-empty table sets enabled, and nothing shown sets it back to false.
            if (eventToKeys.isNotEmpty()) {
                enabled = true
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, EventRemapper::class.java)
        }
    }

    // Rebuilds the key -> event names table from the fetched app settings.
    private fun loadMappings() {
        if (CrashGuard.isIgnored(this)) return
        try {
            val appId = w_2.n()
            // A null result ends loading before the table is cleared, so earlier mappings are
            // kept.
            val talroRixConfig = v_2.q(appId, false) ?: return

            try {
                // The table is cleared before parsing, so a null or empty rule array leaves it
                // empty.
                eventToKeys = HashMap()

                val arrays: JSONArray = talroRixConfig.l() ?: return
                if (arrays.length() == 0) return

                for (i in 0 until arrays.length()) {
                    val rule = arrays.getJSONObject(i)
                    // Rules missing "key" or "value" are skipped. For example,
                    // {"key":"buy","value":["checkout","pay"]} remaps both "checkout" and "pay" to
                    // "buy".
                    if (!rule.has("key") || !rule.has("value")) continue

                    val key = rule.getString("key") ?: continue
                    val jsonArray = rule.getJSONArray("value")
                    val valueSet = y0_2.m(jsonArray) ?: continue

                    // A repeated key replaces the event set stored by an earlier rule.
                    eventToKeys.put(key, valueSet)
                }
            } catch (e: Exception) {
                // silently catch
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, this)
        }
    }

    // Returns the key whose event set contains the name, otherwise the name itself.
    @JvmStatic
    fun remapEventName(eventName: String): String? {
        // Null comes back only when ignored or on error. An unmatched name is returned unchanged
        // instead.
        if (CrashGuard.isIgnored(EventRemapper::class.java)) return null
        try {
            if (enabled) {
                val key = findKeyForEvent(eventName)
                if (key != null) {
                    return key
                }
            }
            return eventName
        } catch (t: Throwable) {
            CrashGuard.report(t, EventRemapper::class.java)
            return null
        }
    }

    private fun findKeyForEvent(eventName: String): String? {
        if (CrashGuard.isIgnored(this)) return null
        try {
            // HashMap iteration order is unspecified, so if a name appears in several sets, which
            // key is returned is not fixed.
            for (key in eventToKeys.keys) {
                val eventSet = eventToKeys[key] ?: continue
                if (eventSet.contains(eventName)) {
                    return key
                }
            }
            return null
        } catch (t: Throwable) {
            CrashGuard.report(t, this)
            return null
        }
    }
}
