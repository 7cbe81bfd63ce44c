/*
 * Converts TimeOffBalancePreview to and from JSON with Moshi. The constructor takes one delegate
 * adapter per distinct field type from the given Moshi instance, and both fromJson and toJson send
 * each field through those delegates. Reading is driven by a table of key names; writing emits the
 * seven keys in a fixed order. No key is required, so a missing or null key leaves the matching
 * property null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TimeOffBalancePreviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeOffBalancePreview>() {
  /**
   * The when branches in fromJson match on positions in this list, so adding or reordering a name
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("preview", "policy_type",
      "error_msg", "time_off_type", "is_policy_exist", "warnings", "is_emp_active")

  private val nullableListOfBalancePreviewItemAdapter:
      JsonAdapter<List<BalancePreviewItem>?> = moshi.adapter<List<BalancePreviewItem>?>(Types.newParameterizedType(List::class.java, BalancePreviewItem::class.java),
          emptySet(), "preview")

  /**
   * One instance serves policy_type, error_msg and time_off_type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "policy_type")

  /**
   * The boxed Boolean class lets a JSON null decode to null instead of being rejected as a
   * primitive would be; is_emp_active shares this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "is_policy_exist")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "warnings")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TimeOffBalancePreview").append(')') }

  override fun fromJson(reader: JsonReader): TimeOffBalancePreview {
    var preview: List<BalancePreviewItem>? = null
    var policy_type: String? = null
    var error_msg: String? = null
    var time_off_type: String? = null
    var is_policy_exist: Boolean? = null
    var warnings: List<String>? = null
    var is_emp_active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key the list lacks; a repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> preview = nullableListOfBalancePreviewItemAdapter.fromJson(reader)
        1 -> policy_type = nullableStringAdapter.fromJson(reader)
        2 -> error_msg = nullableStringAdapter.fromJson(reader)
        3 -> time_off_type = nullableStringAdapter.fromJson(reader)
        4 -> is_policy_exist = nullableBooleanAdapter.fromJson(reader)
        5 -> warnings = nullableListOfStringAdapter.fromJson(reader)
        6 -> is_emp_active = nullableBooleanAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    return TimeOffBalancePreview(
        preview = preview,
        policy_type = policy_type,
        error_msg = error_msg,
        time_off_type = time_off_type,
        is_policy_exist = is_policy_exist,
        warnings = warnings,
        is_emp_active = is_emp_active
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeOffBalancePreview?) {
    // Callers that may hold null wrap the adapter with nullSafe(), which deals with null before
    // this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether such a key reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("preview")
    nullableListOfBalancePreviewItemAdapter.toJson(writer, value_.preview)
    writer.name("policy_type")
    nullableStringAdapter.toJson(writer, value_.policy_type)
    writer.name("error_msg")
    nullableStringAdapter.toJson(writer, value_.error_msg)
    writer.name("time_off_type")
    nullableStringAdapter.toJson(writer, value_.time_off_type)
    writer.name("is_policy_exist")
    nullableBooleanAdapter.toJson(writer, value_.is_policy_exist)
    writer.name("warnings")
    nullableListOfStringAdapter.toJson(writer, value_.warnings)
    writer.name("is_emp_active")
    nullableBooleanAdapter.toJson(writer, value_.is_emp_active)
    writer.endObject()
  }
}
