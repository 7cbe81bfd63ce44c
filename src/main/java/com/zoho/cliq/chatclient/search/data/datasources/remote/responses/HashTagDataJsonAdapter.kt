/*
 * Maps a JSON hashtag object to and from HashTagData with Moshi, handing each value to an adapter
 * built once from the Moshi instance. fromJson reads the keys once against a fixed option list,
 * keeps the values in locals, and then builds the object. toJson writes the same eight keys in the
 * same order. The only state kept between calls is a cached reflective constructor, used when the
 * annotatedString key is missing.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import androidx.compose.ui.text.AnnotatedString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HashTagDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HashTagData>() {
    /**
     * The key order fixes the indexes that selectName returns in fromJson, so reordering it means
     * renumbering the when branches; note that "created_time" fills the status property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_time", "id",
        "last_modified_time", "name", "usage_count", "followed", "default", "annotatedString")

    /**
     * Shared by the three Long keys (created_time, id, last_modified_time); the boxed type lets a
     * JSON null read as a Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        setOf(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        setOf(), "usageCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        setOf(), "followed")

    private val nullableAnnotatedStringAdapter: JsonAdapter<AnnotatedString?> =
        moshi.adapter(AnnotatedString::class.java, setOf(), "annotatedString")

    @Volatile
    private var constructorRef: Constructor<HashTagData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(HashTagData)"
    }

    /**
     * Keys not in options are skipped along with their values, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): HashTagData {
        var status: Long? = null
        var id: Long? = null
        var lastModifiedTime: Long? = null
        var name: String? = null
        var usageCount: Int? = null
        var followed: Boolean? = null
        var default: Boolean? = null
        var annotatedString: AnnotatedString? = null
        // Records whether annotatedString was seen: it starts at -1 and only branch 7 changes it,
        // since -1 and 0x7f gives 0x7f.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> status = nullableLongAdapter.fromJson(reader)
                1 -> id = nullableLongAdapter.fromJson(reader)
                2 -> lastModifiedTime = nullableLongAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> usageCount = nullableIntAdapter.fromJson(reader)
                5 -> followed = nullableBooleanAdapter.fromJson(reader)
                6 -> default = nullableBooleanAdapter.fromJson(reader)
                7 -> {
                    annotatedString =
                        nullableAnnotatedStringAdapter.fromJson(reader)
                    mask = mask and 0x7f
                }
            }
        }
        reader.endObject()
        // When annotatedString was present, the primary constructor gets every value read, and
        // absent keys pass null.
        if (mask == 0x7f) {
            return HashTagData(
                status = status,
                id = id,
                lastModifiedTime = lastModifiedTime,
                name = name,
                usageCount = usageCount,
                followed = followed,
                default = default,
                annotatedString = annotatedString
            )
        } else {
            // Otherwise mask is still -1, and the constructor taking the eight values plus an Int
            // mask and Moshi's marker is looked up or taken from constructorRef.
            val localConstructor: Constructor<HashTagData> = this.constructorRef
                ?: HashTagData::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    Long::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, AnnotatedString::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(status, id, lastModifiedTime, name, usageCount,
                followed, default, annotatedString, mask, null)
        }
    }

    /**
     * Needs a non-null value, so nullable uses must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: HashTagData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("created_time")
        nullableLongAdapter.toJson(writer, value_.status)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("last_modified_time")
        nullableLongAdapter.toJson(writer, value_.lastModifiedTime)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("usage_count")
        nullableIntAdapter.toJson(writer, value_.usageCount)
        writer.name("followed")
        nullableBooleanAdapter.toJson(writer, value_.followed)
        writer.name("default")
        nullableBooleanAdapter.toJson(writer, value_.default)
        writer.name("annotatedString")
        nullableAnnotatedStringAdapter.toJson(writer, value_.annotatedString)
        writer.endObject()
    }
}
