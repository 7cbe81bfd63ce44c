/*
 * Reads and writes TimeOffModel as a JSON object through Moshi, handing each field's value to an
 * adapter taken from the Moshi instance passed in. fromJson matches keys against options by index
 * and keeps parsed values in locals. It also records in a bit mask which optional keys appeared.
 * It then builds the model with its normal constructor, or, when some optional keys were absent,
 * with a reflectively found constructor that takes the mask so those parameters get their declared
 * defaults. toJson writes every property in a fixed order, and the only state kept between calls
 * is the cached constructor.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class TimeOffModelJsonAdapter(moshi: Moshi) : JsonAdapter<TimeOffModel>() {

  /**
   * Key order sets the indexes that selectName returns in fromJson: entries 0–4 are the required
   * fields, and entries 5–16 match mask bits 5–16, so reordering or inserting a key shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day_type", "end_date",
      "employee", "employee_id", "start_date", "requested_by_id", "type_id", "created_at", "type",
      "duration", "requested_by", "id", "status", "photo_url", "is_paid", "reason", "comments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "day_type")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "end_date")

  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "requested_by_id")

  private val nullableZonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "created_at")

  /**
   * Uses the boxed Boolean class so a JSON null becomes a Kotlin null instead of failing on a
   * primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_paid")

  private val nullableListOfCommentAdapter: JsonAdapter<List<Comment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Comment::class.java), emptySet(),
      "comments")

  /**
   * Filled lazily, and only when some optional key is missing. Volatile makes a constructor stored
   * by one thread visible to others; a race at most repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TimeOffModel>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TimeOffModel").append(')') }

  override fun fromJson(reader: JsonReader): TimeOffModel {
    var day_type: String? = null
    var end_date: ZonedDateTime? = null
    var employee: String? = null
    var employee_id: String? = null
    var start_date: ZonedDateTime? = null
    var requested_by_id: String? = null
    var type_id: String? = null
    var created_at: ZonedDateTime? = null
    var type: String? = null
    var duration: String? = null
    var requested_by: String? = null
    var id: String? = null
    var status: String? = null
    var photo_url: String? = null
    var is_paid: Boolean? = null
    var reason: String? = null
    var comments: List<Comment>? = null
    // Starts with all 32 bits set, and each optional key read clears its own bit, so a bit still
    // set at positions 5–16 means that property was absent and takes its default. Bits 0–4 and 17
    // and up are never changed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A required key that is present with a JSON null throws here. This is a different error
          // from the missingProperty thrown after endObject when the key never appears.
          day_type = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("day_type", "day_type", reader)
        }
        1 -> {
          end_date = zonedDateTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("end_date", "end_date", reader)
        }
        2 -> {
          employee = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("employee", "employee", reader)
        }
        3 -> {
          employee_id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("employee_id", "employee_id", reader)
        }
        4 -> {
          start_date = zonedDateTimeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("start_date", "start_date", reader)
        }
        5 -> {
          requested_by_id = nullableStringAdapter.fromJson(reader)
          // Clears bit 5 (0x20) even when the value read is null, so an explicit null is kept
          // instead of falling back to the default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          type_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          created_at = nullableZonedDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          duration = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          requested_by = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          photo_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          is_paid = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          comments = nullableListOfCommentAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe001f is -1 with bits 5–16 cleared, meaning every optional key appeared, so the plain
    // constructor is enough. Example: an object with only the five required keys plus id leaves
    // mask0 at 0xfffff7ff. That fails this test and takes the reflective path, with bits 5–10 and
    // 12–16 still set.
    if (mask0 == 0xfffe001f.toInt()) {
      return TimeOffModel(
        day_type = day_type ?: throw Util.missingProperty("day_type", "day_type", reader),
        end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
        employee = employee ?: throw Util.missingProperty("employee", "employee", reader),
        employee_id = employee_id ?: throw Util.missingProperty("employee_id", "employee_id",
            reader),
        start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
        requested_by_id = requested_by_id,
        type_id = type_id,
        created_at = created_at,
        type = type,
        duration = duration,
        requested_by = requested_by,
        id = id,
        status = status,
        photo_url = photo_url,
        is_paid = is_paid,
        reason = reason,
        comments = comments
      )
    } else {
      // Finds the constructor whose parameters are the 17 properties followed by an Int mask and
      // the marker type, caches it, and reuses it on later calls.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TimeOffModel> = this.constructorRef ?:
          TimeOffModel::class.java.getDeclaredConstructor(String::class.java, ZonedDateTime::class.java,
          String::class.java, String::class.java, ZonedDateTime::class.java, String::class.java,
          String::class.java, ZonedDateTime::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required values are still null-checked here. Optional arguments whose mask bit is set are
      // passed as null, and the constructor replaces them with the declared defaults; the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          day_type ?: throw Util.missingProperty("day_type", "day_type", reader),
          end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
          employee ?: throw Util.missingProperty("employee", "employee", reader),
          employee_id ?: throw Util.missingProperty("employee_id", "employee_id", reader),
          start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
          requested_by_id,
          type_id,
          created_at,
          type,
          duration,
          requested_by,
          id,
          status,
          photo_url,
          is_paid,
          reason,
          comments,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 17 keys in options order. Optional nulls go to the writer as JSON null, so whether
   * those keys appear depends on the writer's serializeNulls setting. A null model is rejected
   * instead of written.
   */
  override fun toJson(writer: JsonWriter, value_: TimeOffModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day_type")
    stringAdapter.toJson(writer, value_.day_type)
    writer.name("end_date")
    zonedDateTimeAdapter.toJson(writer, value_.end_date)
    writer.name("employee")
    stringAdapter.toJson(writer, value_.employee)
    writer.name("employee_id")
    stringAdapter.toJson(writer, value_.employee_id)
    writer.name("start_date")
    zonedDateTimeAdapter.toJson(writer, value_.start_date)
    writer.name("requested_by_id")
    nullableStringAdapter.toJson(writer, value_.requested_by_id)
    writer.name("type_id")
    nullableStringAdapter.toJson(writer, value_.type_id)
    writer.name("created_at")
    nullableZonedDateTimeAdapter.toJson(writer, value_.created_at)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("duration")
    nullableStringAdapter.toJson(writer, value_.duration)
    writer.name("requested_by")
    nullableStringAdapter.toJson(writer, value_.requested_by)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("photo_url")
    nullableStringAdapter.toJson(writer, value_.photo_url)
    writer.name("is_paid")
    nullableBooleanAdapter.toJson(writer, value_.is_paid)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("comments")
    nullableListOfCommentAdapter.toJson(writer, value_.comments)
    writer.endObject()
  }
}
