/*
 * Reads and writes TabData as a JSON object with Moshi. It uses one shared adapter for each kind
 * of value: strings, booleans and a generic map. fromJson reads the keys in any order, keeps the
 * last value when a key repeats, and leaves any missing key null, then builds TabData in one call.
 * toJson writes all nine keys in a fixed order with nulls included, so the output always has the
 * same shape.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TabDataJsonAdapter(moshi: Moshi) : JsonAdapter<TabData>() {
  /**
   * This order sets the index that selectName returns, from 0 for client to 8 for type; for
   * example "module_id" gives 5. Keep it in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client", "entity", "id", "locked",
      "module", "module_id", "state", "system_locked", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "client")

  /**
   * Keys and values may be any subtype, so entity takes any nested JSON object without a fixed
   * schema.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "entity")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can become a null field.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "locked")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("TabData").append(')') }

  override fun fromJson(reader: JsonReader): TabData? {
    var client: String? = null
    var entity: Map<*, *>? = null
    var id: String? = null
    var locked: Boolean? = null
    var module: String? = null
    var moduleId: String? = null
    var state: String? = null
    var systemLocked: Boolean? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each value is read by the adapter for its declared type. A mismatched JSON type, such as a
      // string under "locked", makes that adapter throw and stops the whole read.
      when (reader.selectName(options)) {
        0 -> client = nullableStringAdapter.fromJson(reader)
        1 -> entity = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
        2 -> id = nullableStringAdapter.fromJson(reader)
        3 -> locked = nullableBooleanAdapter.fromJson(reader)
        4 -> module = nullableStringAdapter.fromJson(reader)
        5 -> moduleId = nullableStringAdapter.fromJson(reader)
        6 -> state = nullableStringAdapter.fromJson(reader)
        7 -> systemLocked = nullableBooleanAdapter.fromJson(reader)
        8 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both tokens keeps the reader on a name at the start of each loop pass.
          reader.skipValue()
        }
      }
    }
    // This closes the object opened by beginObject, which leaves the reader positioned after this
    // TabData.
    reader.endObject()
    return TabData(
        client = client,
        entity = entity,
        id = id,
        locked = locked,
        module = module,
        moduleId = moduleId,
        state = state,
        systemLocked = systemLocked,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: TabData?) {
    // TabData itself cannot be null here; nullSafe() wrapping is needed to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, in the same order as the options list.
    writer.beginObject()
    writer.name("client")
    nullableStringAdapter.toJson(writer, value_.client)
    writer.name("entity")
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.entity)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("locked")
    nullableBooleanAdapter.toJson(writer, value_.locked)
    writer.name("module")
    nullableStringAdapter.toJson(writer, value_.module)
    writer.name("module_id")
    nullableStringAdapter.toJson(writer, value_.moduleId)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("system_locked")
    nullableBooleanAdapter.toJson(writer, value_.systemLocked)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
