/*
 * Converts an ImgEntityList to and from a JSON object with type, logic and detail, where detail is
 * an array whose element type depends on type. Reading parses the whole object into a tree first,
 * then decodes detail as AldaTixContent for ZEN_LIFE or ImgEntity for PAINT and keeps only the
 * first element. Writing emits the same shape, putting the held entry into an array.
 */
package com.minovex.bussiness.library.entity

import androidx.annotation.Keep
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.aldatix.bean.AldaTixContent

@Keep
class ImgEntityListAdapter : TypeAdapter<ImgEntityList>() {
    override fun read(reader: JsonReader): ImgEntityList {
        val jsonObject = JsonParser.parseReader(reader).asJsonObject

        // A missing type becomes the empty string, so neither branch below matches and the item
        // carries no entry.
        val type = jsonObject.get("type")?.asString ?: ""
        val logic = JsonUtils.fromJson(jsonObject.get("logic")?.toString(), Logic::class.java)
        val detail = jsonObject.get("detail")?.toString()
        // At most one of the two lists is non-null, because each branch needs a different type
        // value.
        val activityInfo: MutableList<AldaTixContent>? = if (type == "ZEN_LIFE" && detail != null) {
            JsonUtils.fromJsonWithType(detail, object : TypeToken<MutableList<AldaTixContent>>() {}.type)
        } else {
            null
        }
        val imgs: MutableList<ImgEntity>? = if (type == "PAINT" && detail != null) {
            JsonUtils.fromJsonWithType(detail, object : TypeToken<MutableList<ImgEntity>>() {}.type)
        } else {
            null
        }

        val imagList = ImgEntityList(logic, type)

        // For detail [a, b], only a is kept; an empty or absent list leaves the field null.
        if (imgs?.isNotEmpty() == true) {
            imagList.imgEntity = imgs.firstOrNull()
        }

        if (activityInfo?.isNotEmpty() == true) {
            imagList.activityInfo = activityInfo.firstOrNull()
        }

        return imagList
    }

    override fun write(out: JsonWriter, value: ImgEntityList) {
        out.run {
            value.run {
                beginObject()
                name("type").value(type)
                name("logic")
                // Gson writes logic straight into this writer, so it appears as a nested object,
                // not a string.
                JsonUtils.getGson().toJson(logic, Logic::class.java, out)
                // detail json list
                name("detail")
                // Every type writes detail as an array, empty when no entry is held, so read can
                // decode it back with the same list types.
                when (value.type) {
                    "ZEN_LIFE" -> {
                        beginArray()
                        activityInfo?.run {
                            JsonUtils.getGson()
                                .toJson(this, AldaTixContent::class.java, out)
                        }
                        endArray()
                    }
                    "PAINT" -> {
                        beginArray()
                        imgEntity?.run {
                            JsonUtils.getGson()
                                .toJson(this, ImgEntity::class.java, out)
                        }
                        endArray()
                    }
                    else -> {
                        beginArray()
                        endArray()
                    }
                }

                endObject()

            }
        }
    }
}
