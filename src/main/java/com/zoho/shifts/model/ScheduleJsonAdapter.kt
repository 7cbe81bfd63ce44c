/*
 * Converts between a JSON object and Schedule using Moshi's streaming reader and writer. fromJson
 * matches each key to an index in options, keeps the last value seen for each key in a local, and
 * builds the Schedule only after endObject. That is why a missing id or name is caught only once
 * the whole object has been read. toJson writes the same four keys in a fixed order.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<Schedule>() {
    /**
     * The order of these names sets the indices that selectName returns: 0 id, 1 name, 2 latitude,
     * 3 longitude. Reordering them means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "latitude", "longitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),"id"
    )

    /**
     * This looks up the same String type as stringAdapter; the third argument only names the field
     * in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "latitude"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Schedule)"

    override fun fromJson(reader: JsonReader): Schedule {
        var id: String? = null
        var name: String? = null
        var latitude: String? = null
        var longitude: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                // A repeated key overwrites the earlier value, even when the later value is null.
                2 -> latitude = nullableStringAdapter.fromJson(reader)
                3 -> longitude = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName gave -1 for an unknown key. For example,
                    // {"id":"a","name":"b","x":1} skips x and leaves latitude and longitude null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent id or name raises missingProperty here, while a key present with null already
        // raised unexpectedNull inside the loop.
        return Schedule(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            latitude = latitude,
            longitude = longitude,
        )
    }

    override fun toJson(writer: JsonWriter, value: Schedule?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("latitude")
        // Whether a null latitude or longitude still writes its name depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value.longitude)

        writer.endObject()
    }
}
