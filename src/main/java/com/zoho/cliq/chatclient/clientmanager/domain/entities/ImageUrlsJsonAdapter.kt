/*
 * Converts ImageUrls to and from a JSON object with Moshi. fromJson matches the five known keys by
 * position in the options table and skips every other key. toJson writes all five keys in a fixed
 * order. One nullable String adapter serves every field in both directions.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageUrlsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImageUrls>() {
    /**
     * The key order here fixes the indexes 0 to 4 that selectName returns in fromJson, so
     * reordering these strings without changing the when branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("base", "bot", "zProjectsBot", "taz", "approvalsBot")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "base",
        )

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ImageUrls)") }

    override fun fromJson(reader: JsonReader): ImageUrls {
        reader.beginObject()
        // Each local starts as null, so a key that never appears in the object leaves that field
        // null in the result.
        var base: String? = null
        var bot: String? = null
        var zProjectsBot: String? = null
        var taz: String? = null
        var approvalsBot: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> base = nullableStringAdapter.fromJson(reader)
                1 -> bot = nullableStringAdapter.fromJson(reader)
                2 -> zProjectsBot = nullableStringAdapter.fromJson(reader)
                3 -> taz = nullableStringAdapter.fromJson(reader)
                4 -> approvalsBot = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // A result of -1 means the name matched none of the five options; skipping
                    // both the name and its value keeps the reader aligned on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImageUrls(
            base = base,
            bot = bot,
            zProjectsBot = zProjectsBot,
            taz = taz,
            approvalsBot = approvalsBot,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageUrls?) {
        // A null ImageUrls is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether that null reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("base")
        nullableStringAdapter.toJson(writer, value_.base)

        writer.name("bot")
        nullableStringAdapter.toJson(writer, value_.bot)

        writer.name("zProjectsBot")
        nullableStringAdapter.toJson(writer, value_.zProjectsBot)

        writer.name("taz")
        nullableStringAdapter.toJson(writer, value_.taz)

        writer.name("approvalsBot")
        nullableStringAdapter.toJson(writer, value_.approvalsBot)

        writer.endObject()
    }
}
