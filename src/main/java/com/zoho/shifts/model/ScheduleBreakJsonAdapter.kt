/*
 * Converts ScheduleBreak to and from JSON with Moshi. The constructor fetches one delegate adapter
 * per distinct field type from the given Moshi instance, and both fromJson and toJson route each
 * field through them. Reading matches keys against a fixed option list, keeps the last value seen
 * per key, skips unknown keys, and fails only when break_id is null or absent. Writing emits all
 * seven keys in a fixed order; null fields go through the nullable delegates, so whether their
 * keys appear depends on the writer's null setting.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class ScheduleBreakJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleBreak>() {
  /**
   * Key order sets the index selectName returns, from break_id at 0 to is_paid at 6, so reordering
   * these names requires matching changes to the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("break_id", "start_time",
      "duration_mins", "taken", "break_name", "end_time", "is_paid")

  /**
   * Delegate used only for break_id; fromJson turns a null result from it into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "break_id")

  /**
   * Shared by start_time and end_time, so the Moshi instance must be able to supply a
   * ZonedDateTime adapter or construction fails.
   */
  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime?> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "start_time")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "duration_mins")

  /**
   * Boxed Boolean delegate shared by taken and is_paid.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "taken")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "break_name")

  /**
   * The capacity 35 equals the built text's length: a 21-character prefix, the 13-character type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ScheduleBreak").append(')') }

  /**
   * Every local starts as null, so for optional fields an absent key and an explicit null give the
   * same result, while break_id is checked twice: for a null value inside the loop and for absence
   * after it.
   */
  override fun fromJson(reader: JsonReader): ScheduleBreak {
    reader.beginObject()
    var break_id: String? = null
    var start_time: ZonedDateTime? = null
    var duration_mins: Int? = null
    var taken: Boolean? = null
    var break_name: String? = null
    var end_time: ZonedDateTime? = null
    var is_paid: Boolean? = null
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        0 -> {
          // break_id
          break_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("break_id",
              "break_id", reader)
        }
        1 -> {
          // start_time
          start_time = nullableZonedDateTimeAdapter.fromJson(reader)
        }
        2 -> {
          // duration_mins
          duration_mins = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          // taken
          taken = nullableBooleanAdapter.fromJson(reader)
        }
        4 -> {
          // break_name
          break_name = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // end_time
          end_time = nullableZonedDateTimeAdapter.fromJson(reader)
        }
        6 -> {
          // is_paid
          is_paid = nullableBooleanAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the pending value, even a nested object or array, so the next
          // hasNext call sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"break_id":"b1","taken":true} yields ScheduleBreak("b1", null, null, true, null,
    // null, null); without break_id, missingProperty throws before any object is built.
    return ScheduleBreak(
        break_id = break_id ?: throw Util.missingProperty("break_id", "break_id", reader),
        start_time = start_time,
        duration_mins = duration_mins,
        taken = taken,
        break_name = break_name,
        end_time = end_time,
        is_paid = is_paid
    )
  }

  /**
   * A null value is rejected up front instead of being written as JSON null; callers that want
   * JSON null must wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ScheduleBreak?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("break_id")
    stringAdapter.toJson(writer, value_.break_id)
    writer.name("start_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.start_time)
    writer.name("duration_mins")
    nullableIntAdapter.toJson(writer, value_.duration_mins)
    writer.name("taken")
    nullableBooleanAdapter.toJson(writer, value_.taken)
    writer.name("break_name")
    nullableStringAdapter.toJson(writer, value_.break_name)
    writer.name("end_time")
    nullableZonedDateTimeAdapter.toJson(writer, value_.end_time)
    writer.name("is_paid")
    nullableBooleanAdapter.toJson(writer, value_.is_paid)
    writer.endObject()
  }
}
