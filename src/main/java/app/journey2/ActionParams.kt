/*
 * Base type for the parameters attached to recorded actions. Its two fields are transient, so Gson
 * leaves them out of the JSON, and one helper reads an integer from SingleParams instances.
 */
package app.journey2

import com.google.gson.annotations.Expose
import com.minovex.journeymap.record.SingleParams

open class ActionParams {
    @Transient
    @Expose(serialize = false, deserialize = false)
    var times: Int = 0

    @Transient
    @Expose(serialize = false, deserialize = false)
    var desc: String = ""

    fun getSingleParamsIntValue(): Int? {
        if (this is SingleParams) {
            try {
                when (val value = this.v) {
                    is Int -> {
                        return value
                    }

                    is Float -> {
                        // Float and Double are truncated toward zero by toInt, so 2.9 gives 2 and
                        // -2.9 gives -2. Any other type, or a receiver that is not SingleParams,
                        // yields null.
                        return value.toInt()
                    }

                    is Double -> {
                        return value.toInt()
                    }
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
        return null
    }
}
