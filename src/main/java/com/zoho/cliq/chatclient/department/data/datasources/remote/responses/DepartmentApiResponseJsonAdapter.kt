/*
 * Reads and writes DepartmentApiResponse with Moshi's streaming reader and writer, mapping four
 * JSON keys onto its constructor arguments. fromJson matches each key by its position in options
 * and passes the value to an adapter for that type. The list's elements go to whatever DeptData
 * adapter Moshi supplies. toJson writes the same keys back in the same order.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DepartmentApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DepartmentApiResponse>() {
    /**
     * fromJson branches on the position of each name here, so reordering these names means
     * renumbering its when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "has_more", "object", "url")

    private val nullableListOfDeptDataAdapter: JsonAdapter<List<DeptData>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeptData::class.java), kotlin.collections.emptySet(), "data")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "hasMore")

    /**
     * This one adapter reads and writes both the "object" and the "url" values.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "objectX")

    override fun fromJson(reader: JsonReader): DepartmentApiResponse {
        reader.beginObject()
        var dataField: List<DeptData>? = null
        var hasMoreField: Boolean? = null
        var objectField: String? = null
        var urlField: String? = null
        // Keys missing from the input leave their local null, and a key seen twice keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataField = nullableListOfDeptDataAdapter.fromJson(reader)
                1 -> hasMoreField = nullableBooleanAdapter.fromJson(reader)
                2 -> objectField = nullableStringAdapter.fromJson(reader)
                3 -> urlField = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DepartmentApiResponse(
            data = dataField,
            hasMore = hasMoreField,
            objectX = objectField,
            url = urlField,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DepartmentApiResponse?) {
        if (value_ == null) {
            // Only a null top-level value is refused; null properties go on to their nullable
            // adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDeptDataAdapter.toJson(writer, value_.data)
        writer.name("has_more")
        nullableBooleanAdapter.toJson(writer, value_.hasMore)
        writer.name("object")
        nullableStringAdapter.toJson(writer, value_.objectX)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DepartmentApiResponse)"
}
