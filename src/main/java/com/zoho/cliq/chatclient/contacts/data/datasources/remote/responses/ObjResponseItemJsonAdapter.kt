/*
 * Converts between ObjResponseItem and JSON objects with the keys module, objString and objType,
 * through Moshi. A single string adapter serves both module and objType, and a map adapter handles
 * objString. fromJson takes keys in any order, skips unknown ones and leaves missing fields null.
 * toJson writes all three keys in a fixed order.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ObjResponseItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ObjResponseItem>() {
  /**
   * The indices 0, 1 and 2 returned by selectName for these names must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("module", "objString", "objType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "module")

  /**
   * The map values are typed Any, so Moshi's general object adapter decodes them: a JSON number
   * such as 3 comes back as the Double 3.0, nested objects come back as maps and arrays come back
   * as lists.
   */
  private val nullableHashMapOfStringAnyAdapter: JsonAdapter<HashMap<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
      Any::class.java), emptySet(), "objString")

  override fun toString(): String = "GeneratedJsonAdapter(ObjResponseItem)"

  override fun fromJson(reader: JsonReader): ObjResponseItem {
    var module: String? = null
    var objString: HashMap<String, Any>? = null
    var objType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For -1, an unlisted key, the name and its entire value, including any nested structure,
      // are consumed so the reader stays aligned on the next key.
      when (reader.selectName(options)) {
        0 -> module = nullableStringAdapter.fromJson(reader)
        1 -> objString = nullableHashMapOfStringAnyAdapter.fromJson(reader)
        2 -> objType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ObjResponseItem(
        module = module,
        objString = objString,
        objType = objType
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ObjResponseItem?) {
    // A top-level null throws; callers that need JSON null must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("module")
    nullableStringAdapter.toJson(writer, value.module)
    writer.name("objString")
    nullableHashMapOfStringAnyAdapter.toJson(writer, value.objString)
    writer.name("objType")
    nullableStringAdapter.toJson(writer, value.objType)
    writer.endObject()
  }
}
