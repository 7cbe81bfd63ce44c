package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class is an implementation of JsonAdapter for serializing instances of [CliqRegisterResponse]
 * to JSON and deserializing them from JSON. It provides the adapters for the fields of
 * [CliqRegisterResponse].
 *
 * @property [options] The JsonReader.Options object that contains the JSON object field names,
 *   used for deserialization.
 * @property [objectStringAdapter] The JsonAdapter for the [objString] field of type [ObjectString].
 * @property [nullableStringAdapter] The JsonAdapter for the [module] and [objType] fields of type
 *   [String] that can be null.
 */
internal class CliqRegisterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CliqRegisterResponse>() {
  /**
   * Index order must match the when branches: 0 is objString, 1 is module, 2 is objType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("objString", "module",
      "objType")

  private val objectStringAdapter: JsonAdapter<ObjectString> =
      moshi.adapter(ObjectString::class.java, emptySet(), "objString")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "module")

  /**
   * Capacity 42 is 21 for the prefix, 20 for the class name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CliqRegisterResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CliqRegisterResponse {
    var objString: ObjectString? = null
    var module: String? = null
    var objType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            objString = objectStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objString",
              "objString", reader)
        }

        1 -> {
            // There is no null check here, so an absent key and a JSON null both leave module
            // null.
            module = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
            objType = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only objString is enforced; if it is missing, the error comes after the object has been
    // fully consumed.
    return CliqRegisterResponse(
        objString = objString ?: throw Util.missingProperty("objString", "objString", reader),
        module = module,
        objType = objType
    )
  }

  override fun toJson(writer: JsonWriter, value_: CliqRegisterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("objString")
    objectStringAdapter.toJson(writer, value_.objString)
    // A null module is still named here; whether it appears as null or is dropped depends on the
    // writer's serializeNulls setting.
    writer.name("module")
    nullableStringAdapter.toJson(writer, value_.module)
    writer.name("objType")
    nullableStringAdapter.toJson(writer, value_.objType)
    writer.endObject()
  }
}
