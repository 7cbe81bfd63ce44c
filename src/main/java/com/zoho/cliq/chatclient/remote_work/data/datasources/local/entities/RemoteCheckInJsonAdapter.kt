/*
 * Converts RemoteCheckIn to and from JSON with Moshi, matching each key against a fixed option
 * list and handing values to per-type adapters. fromJson records in a bit mask which of the six
 * keys appeared. When all six appear it calls the constructor directly; otherwise it calls the
 * default-argument constructor through reflection and caches that constructor in constructorRef.
 * toJson writes all six keys in a fixed order.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteCheckInJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteCheckIn>() {
  /**
   * This order fixes the indexes selectName returns, and the when branches in fromJson and the
   * mask bits rely on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkin_status",
      "checkin_time", "duration", "location", "checkin_status_text", "checkin_building")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "checkedInStatus")

  /**
   * Shared by checkInTime and duration; nullableStringAdapter likewise serves both text fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "checkInTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "location")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "checkInStatusText")

  /**
   * Looked up on the first read that lacks a key, then reused; concurrent first reads may each
   * look it up before one write wins.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteCheckIn>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RemoteCheckIn").append(')') }

  override fun fromJson(reader: JsonReader): RemoteCheckIn {
    var checkedInStatus: Boolean? = null
    // These are placeholder starts. Any value whose mask bit stays set is replaced by the class
    // default, so a missing checkin_time ends as -1, not 0.
    var checkInTime: Long? = 0L
    var duration: Long? = 0L
    var location: Boolean? = false
    var checkInStatusText: String? = null
    var checkInBuilding: String? = null

    // All bits start set. Bit i is cleared once option i is read, whatever its value, including an
    // explicit null for a nullable key.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          checkedInStatus = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for a non-null field throws instead of falling back to the default.
          checkInTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInTime",
              "checkin_time", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          location = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          checkInStatusText = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          checkInBuilding = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The low six bits are cleared only when all six keys were present. Example:
    // {"checkin_time":5} leaves the mask at 0xfffffffd, so the reflective branch runs.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RemoteCheckIn(
        checkedInStatus = checkedInStatus,
        checkInTime = checkInTime!!,
        duration = duration!!,
        location = location!!,
        checkInStatusText = checkInStatusText,
        checkInBuilding = checkInBuilding
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RemoteCheckIn> = this.constructorRef ?:
          RemoteCheckIn::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Mask bits that are still set tell the constructor which parameters take defaults; the
      // trailing null fills the marker parameter.
      val result = localConstructor.newInstance(
          checkedInStatus,
          checkInTime,
          duration,
          location,
          checkInStatusText,
          checkInBuilding,
          mask,
          /* DefaultConstructorMarker */ null
      )
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteCheckIn?) {
    // Null values are rejected here, so a nullable RemoteCheckIn must be written through
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkin_status")
    nullableBooleanAdapter.toJson(writer, value_.checkedInStatus)
    writer.name("checkin_time")
    longAdapter.toJson(writer, value_.checkInTime)
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("location")
    booleanAdapter.toJson(writer, value_.location)
    writer.name("checkin_status_text")
    nullableStringAdapter.toJson(writer, value_.checkInStatusText)
    writer.name("checkin_building")
    nullableStringAdapter.toJson(writer, value_.checkInBuilding)
    writer.endObject()
  }
}
