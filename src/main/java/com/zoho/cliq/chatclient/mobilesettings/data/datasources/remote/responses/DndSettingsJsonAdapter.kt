/*
 * Converts between JSON objects and DndSettings using Moshi's streaming reader and writer.
 * fromJson walks the object's keys against a fixed option table and records in a bit mask which
 * keys it saw. If both keys arrived, it calls the plain constructor; if either is missing, it
 * calls a reflective constructor that fills in defaults. toJson always writes both keys in a fixed
 * order. The cached constructor reference is the only state kept between calls.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DndSettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DndSettings>() {
  /**
   * The index order here picks the when branch in fromJson: 0 is quiet_days and 1 is quiet_hours.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quiet_days", "quiet_hours")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "quietDays")

  @Volatile
  private var constructorRef: Constructor<DndSettings>? = null

  override fun fromJson(reader: JsonReader): DndSettings {
    var quietDays: String? = null
    var quietHours: String? = null
    // Starts with all bits set. Bit 0 is cleared for quiet_days and bit 1 for quiet_hours, so a
    // bit still set at the end marks a missing key whose default must apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws instead of falling back to the default value.
          quietDays = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quietDays",
              "quiet_days", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          quietHours = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quietHours",
              "quiet_hours", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Both keys were seen: -1 with bits 0 and 1 cleared equals 0xfffffffc, so both locals are
    // non-null and no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return DndSettings(
          quietDays = quietDays!!,
          quietHours = quietHours!!
      )
    } else {
      // If only quiet_days is present, the mask is 0xfffffffe, and bit 1 makes this constructor
      // use the quietHours default of 06:00-09:00. The reflective lookup runs only until a
      // reference is cached, and @Volatile lets other threads see that reference.
      val localConstructor: Constructor<DndSettings> =
          this.constructorRef ?:
          DndSettings::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing null fills the marker parameter slot of the defaults constructor.
      return localConstructor.newInstance(
          quietDays,
          quietHours,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DndSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quiet_days")
    stringAdapter.toJson(writer, value.quietDays)
    writer.name("quiet_hours")
    stringAdapter.toJson(writer, value.quietHours)
    writer.endObject()
  }

  /**
   * The capacity of 33 is the exact length of the text built here: 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DndSettings").append(')') }
}
