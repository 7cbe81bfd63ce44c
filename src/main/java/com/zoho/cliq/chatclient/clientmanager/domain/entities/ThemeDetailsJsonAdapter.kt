/*
 * Converts ThemeDetails to and from a JSON object with Moshi. Both keys are optional and unknown
 * keys are skipped. Writing emits themeName and then color.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ThemeDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThemeDetails>(){

    /**
     * Index 0 is themeName and index 1 is color, matching the when branches.
     */
    private val options = JsonReader.Options.of(
        "themeName",
        "color"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "themeName"
    )

    /**
     * 34 is the exact length of the text: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ThemeDetails")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): ThemeDetails {
        var themeName: String? = null
        var color : String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    themeName = nullableStringAdapter.fromJson(reader)
                }

                // A later duplicate key replaces the earlier value.
                1 -> color = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unmatched names stay unconsumed after selectName, so the name and then the
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ThemeDetails(
            themeName = themeName,
            color = color
        )
    }

    override fun toJson(writer: JsonWriter, value: ThemeDetails?) {
        // A null value is refused here, so a nullable result needs the adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("themeName")
        nullableStringAdapter.toJson(writer, value.themeName)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}
