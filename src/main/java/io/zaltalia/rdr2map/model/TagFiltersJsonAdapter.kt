/*
 * Converts `TagFilters` to and from a JSON object with the keys "cycles" (a map of Int to Int) and
 * "valid_for_today" (a boolean). Each value is handled by an adapter obtained from the supplied
 * Moshi. Reading walks the object's names against a fixed option list, skips unknown keys, and
 * throws if either key is absent or explicitly null. Writing emits both keys, in that order,
 * inside one object.
 */
package io.zaltalia.rdr2map.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TagFiltersJsonAdapter(moshi: Moshi) : JsonAdapter<TagFilters>() {
    /**
     * The position of each name here is what `selectName` returns: 0 for "cycles", 1 for
     * "valid_for_today", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycles", "valid_for_today")

    private val mapOfIntIntAdapter: JsonAdapter<Map<Int, Int>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType), emptySet(), "cycles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "validForToday")

    override fun fromJson(reader: JsonReader): TagFilters {
        reader.beginObject()
        var cycles: Map<Int, Int>? = null
        var validForToday: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one. A JSON
                // null throws here rather than being stored, so `cycles` only stays null when the
                // key is missing.
                0 -> cycles = mapOfIntIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cycles", "cycles", reader)
                1 -> validForToday = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validForToday", "valid_for_today", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any null left at this point means the key never appeared, so `missingProperty` reports
        // an absent key rather than a null value.
        return TagFilters(
                cycles = cycles ?: throw Util.missingProperty("cycles", "cycles", reader),
                validForToday = validForToday ?: throw Util.missingProperty("validForToday", "valid_for_today", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TagFilters?) {
        // A null `TagFilters` is rejected outright, so callers writing nullable values must use
        // the `nullSafe()` wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cycles")
        mapOfIntIntAdapter.toJson(writer, value_.cycles)
        writer.name("valid_for_today")
        booleanAdapter.toJson(writer, value_.validForToday)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TagFilters").append(')')
    }
}
