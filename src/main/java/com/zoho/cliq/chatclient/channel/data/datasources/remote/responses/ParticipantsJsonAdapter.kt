/*
 * Converts Participants to and from a JSON object whose only read key is "data". That value goes
 * to the Moshi adapter resolved for ParticipantsData. Other keys are skipped, and a missing "data"
 * key leaves participantsData null. Writing needs a non-null value and emits "data" even when its
 * content is null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class ParticipantsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Participants>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val participantsDataAdapter: JsonAdapter<ParticipantsData?> = moshi.adapter(ParticipantsData::class.java,
            emptySet(), "participantsData")

    override fun toString(): String = "GeneratedJsonAdapter(Participants)"

    override fun fromJson(reader: JsonReader): Participants {
        var participantsData: ParticipantsData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    participantsData = participantsDataAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader stays on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Participants(
            participantsData = participantsData
        )
    }

    override fun toJson(writer: JsonWriter, value: Participants?) {
        if (value == null) {
            // Nullable values must go through nullSafe(), which deals with null before this
            // adapter runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        participantsDataAdapter.toJson(writer, value.participantsData)
        writer.endObject()
    }
}
