/*
 * Maps UploadPhoto to and from a one-key JSON object through Moshi streaming calls. fromJson
 * accepts only a non-null photo_url string and skips other keys, and toJson writes that key alone.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadPhotoJsonAdapter(moshi: Moshi) : JsonAdapter<UploadPhoto>() {

    private val options = JsonReader.Options.of("photo_url")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "photo_url")

    override fun toString(): String {
        // Capacity 33 matches the label: 21-character prefix, 11-character class name and closing
        // parenthesis.
        val stringBuilder = StringBuilder(33)
        stringBuilder.append("GeneratedJsonAdapter(UploadPhoto)")
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): UploadPhoto {
        // Stays null unless the key is read, so the check after endObject can tell a missing key
        // from a present one.
        var photo_url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    photo_url = stringAdapter.fromJson(reader)
                    if (photo_url == null) {
                        throw Util.unexpectedNull("photo_url", "photo_url", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (photo_url == null) {
            throw Util.missingProperty("photo_url", "photo_url", reader)
        }
        return UploadPhoto(photo_url)
    }

    override fun toJson(writer: JsonWriter, value_: UploadPhoto?) {
        // Rejects a null value outright; the adapter must be wrapped with nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo_url")
        stringAdapter.toJson(writer, value_.photo_url)
        writer.endObject()
    }
}
