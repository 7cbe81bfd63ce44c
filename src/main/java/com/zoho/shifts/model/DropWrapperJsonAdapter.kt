/*
 * Reads and writes DropWrapper as a JSON object that has a meta object and a drop_requests array.
 * Converting the contents is handed to adapters that Moshi supplies at construction: one for
 * MetaData, and one for the whole List<DropModel>. Unknown keys are skipped on read, and both
 * fields are required.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DropWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DropWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meta", "drop_requests")

  private val metaDataAdapter: JsonAdapter<MetaData> = moshi.adapter(MetaData::class.java,
      emptySet(), "meta")

  /**
   * The parameterized type keeps the element type, so the list adapter decodes each array element
   * as a DropModel; an empty array yields a valid empty list.
   */
  private val listOfDropModelAdapter: JsonAdapter<List<DropModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DropModel::class.java),
      emptySet(), "drop_requests")

  override fun toString(): String = "GeneratedJsonAdapter(DropWrapper)"

  override fun fromJson(reader: JsonReader): DropWrapper {
    var meta: MetaData? = null
    var drop_requests: List<DropModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> meta = metaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta", "meta",
            reader)
        // An explicit null array fails here rather than becoming an empty list.
        1 -> drop_requests = listOfDropModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("drop_requests", "drop_requests", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value of an unknown pair, such as "page": {...}, leaves
          // the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only found after endObject, once the whole object has been consumed.
    return DropWrapper(
        meta = meta ?: throw Util.missingProperty("meta", "meta", reader),
        drop_requests = drop_requests ?: throw Util.missingProperty("drop_requests",
            "drop_requests", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DropWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    metaDataAdapter.toJson(writer, value_.meta)
    writer.name("drop_requests")
    listOfDropModelAdapter.toJson(writer, value_.drop_requests)
    writer.endObject()
  }
}
