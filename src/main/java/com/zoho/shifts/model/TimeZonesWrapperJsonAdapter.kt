/*
 * Converts a TimeZonesWrapper to and from a JSON object that has one required "timezones" array.
 * Each element of that array goes through the List<TimeZone> adapter that Moshi supplies. Reading
 * walks the object's names, keeps the last "timezones" value it sees and skips any other name.
 * Writing emits only that one key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TimeZonesWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeZonesWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timezones")

  private val listOfTimeZoneAdapter: JsonAdapter<List<TimeZone>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeZone::class.java),
      emptySet(), "timezones")

  /**
   * The capacity 38 is the exact length of the result: 21 for the prefix, 16 for the type name and
   * 1 for the closing paren.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TimeZonesWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): TimeZonesWrapper {
    var timezones: List<TimeZone>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key fails only later, at
        // missingProperty.
        0 -> timezones = listOfTimeZoneAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timezones", "timezones", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeZonesWrapper(
        timezones = timezones ?: throw Util.missingProperty("timezones", "timezones",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TimeZonesWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timezones")
    listOfTimeZoneAdapter.toJson(writer, value_.timezones)
    writer.endObject()
  }
}
