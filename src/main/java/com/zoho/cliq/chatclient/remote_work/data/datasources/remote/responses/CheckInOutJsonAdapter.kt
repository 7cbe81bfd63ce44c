/*
 * Converts CheckInOut to and from JSON for Moshi. fromJson walks the object once and records in a
 * bit mask which of the six keys appeared. It calls the plain constructor when all six were
 * present and Kotlin's default-argument constructor otherwise, so absent keys take the defaults
 * declared in CheckInOut. That constructor is looked up on first need and cached in
 * constructorRef. toJson writes all six fields in a fixed order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CheckInOutJsonAdapter(moshi: Moshi) : JsonAdapter<CheckInOut>() {
    /**
     * Positions 0 to 5 are the branch numbers in fromJson; reordering one without the other swaps
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkin_status", "checkin_time", "duration", "location",
        "checkin_status_text", "checkin_building")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "checkinStatus")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "checkinTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "checkInStatusText")

    @Volatile
    private var constructorRef: Constructor<CheckInOut>? = null

    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("CheckInOut").append(')') }

    public override fun fromJson(reader: JsonReader): CheckInOut {
        // These are placeholders: a slot whose mask bit stays set gets the declared default, so a
        // missing checkin_time becomes -1, not 0. Primitive slots still need a non-null box for
        // newInstance to unbox.
        var checkinStatus: Boolean? = false
        var checkinTime: Long? = 0L
        var duration: Long? = 0L
        var location: Boolean? = false
        var checkInStatusText: String? = null
        var checkInBuilding: String? = null
        // Bit n stands for constructor parameter n; each branch clears its bit, e.g. -2 clears bit
        // 0 and -33 clears bit 5.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The boolean and long fields reject an explicit JSON null instead of falling
                    // back to the default.
                    checkinStatus = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("checkinStatus", "checkin_status", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    checkinTime = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("checkinTime", "checkin_time", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    duration = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    location = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("location", "location", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    // An explicit null is accepted here and still clears the bit, giving the same
                    // null as the default.
                    checkInStatusText = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    checkInBuilding = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every key was read. Example: only
        // checkin_status and duration give -1 and -2 and -5 = -6, leaving bits 1, 3, 4 and 5 set
        // for defaults.
        return if (mask0 == -64) {
            // The casts hold because every slot was assigned on this path.
            CheckInOut(
                checkinStatus = checkinStatus as Boolean,
                checkinTime = checkinTime as Long,
                duration = duration as Long,
                location = location as Boolean,
                checkInStatusText = checkInStatusText,
                checkInBuilding = checkInBuilding
            )
        } else {
            // The parameter types plus the Int mask and marker must match CheckInOut exactly, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<CheckInOut> = this.constructorRef ?: CheckInOut::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            localConstructor.newInstance(
                checkinStatus,
                checkinTime,
                duration,
                location,
                checkInStatusText,
                checkInBuilding,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: CheckInOut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkin_status")
        this.booleanAdapter.toJson(writer, value_.checkinStatus)
        writer.name("checkin_time")
        this.longAdapter.toJson(writer, value_.checkinTime)
        writer.name("duration")
        this.longAdapter.toJson(writer, value_.duration)
        writer.name("location")
        this.booleanAdapter.toJson(writer, value_.location)
        writer.name("checkin_status_text")
        this.nullableStringAdapter.toJson(writer, value_.checkInStatusText)
        writer.name("checkin_building")
        this.nullableStringAdapter.toJson(writer, value_.checkInBuilding)
        writer.endObject()
    }
}
