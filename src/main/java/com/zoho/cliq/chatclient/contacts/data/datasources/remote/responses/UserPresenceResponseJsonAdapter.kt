/*
 * Reads and writes UserPresenceResponse as a flat JSON object of six keys. Only two value adapters
 * are held: one string adapter serves the four string fields, and one boxed-integer adapter serves
 * "scode" and "st". fromJson fills one local per key in a single pass and builds the object at the
 * end, and toJson writes all six keys back in declaration order.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserPresenceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserPresenceResponse>() {
    /**
     * Positions 0 to 5 must line up with the when branches below; reordering either side would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lstime", "privacylevel", "scode", "smsg", "st", "wmsid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastSeenTime")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, which accepts a JSON null,
     * whereas the primitive int adapter would throw on null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sCode")

    override fun fromJson(reader: JsonReader): UserPresenceResponse {
        var lastSeenTimeVal: String? = null
        var privacyLevelVal: String? = null
        var sCodeVal: Int? = null
        var sMsgVal: String? = null
        var stVal: Int? = null
        var wmsIdVal: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lastSeenTimeVal = nullableStringAdapter.fromJson(reader)
                1 -> privacyLevelVal = nullableStringAdapter.fromJson(reader)
                // A non-integer number such as 1.5 in "scode" or "st" makes the int adapter throw
                // rather than round.
                2 -> sCodeVal = nullableIntAdapter.fromJson(reader)
                3 -> sMsgVal = nullableStringAdapter.fromJson(reader)
                4 -> stVal = nullableIntAdapter.fromJson(reader)
                5 -> wmsIdVal = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserPresenceResponse(lastSeenTimeVal, privacyLevelVal, sCodeVal, sMsgVal, stVal, wmsIdVal)
    }

    override fun toJson(writer: JsonWriter, value_: UserPresenceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lstime")
        nullableStringAdapter.toJson(writer, value_.lastSeenTime)

        writer.name("privacylevel")
        nullableStringAdapter.toJson(writer, value_.privacyLevel)

        writer.name("scode")
        nullableIntAdapter.toJson(writer, value_.sCode)

        writer.name("smsg")
        nullableStringAdapter.toJson(writer, value_.sMsg)

        writer.name("st")
        nullableIntAdapter.toJson(writer, value_.st)

        writer.name("wmsid")
        nullableStringAdapter.toJson(writer, value_.wmsId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${UserPresenceResponse::class.java.simpleName})"

}
