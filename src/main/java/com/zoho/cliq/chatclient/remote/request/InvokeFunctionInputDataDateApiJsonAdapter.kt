/*
 * Reads and writes InvokeFunctionInputDataDateApi as a JSON object with a single date string.
 * fromJson matches names against the options table and skips unknown ones. It requires date to be
 * present and non-null. toJson writes exactly that one field.
 */
package com.zoho.cliq.chatclient.remote.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InvokeFunctionInputDataDateApiJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvokeFunctionInputDataDateApi>() {
  /**
   * selectName returns 0 for date and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * Initial capacity 52 matches the label length: 21 prefix characters, 30 for the class name and
   * 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("InvokeFunctionInputDataDateApi").append(')') }

  public override fun fromJson(reader: JsonReader): InvokeFunctionInputDataDateApi {
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for date throws here instead of being stored.
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-date check runs only after endObject, so the whole object is consumed first; if
    // date appears twice, the last value wins.
    return InvokeFunctionInputDataDateApi(
        date = date ?: throw Util.missingProperty("date", "date", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: InvokeFunctionInputDataDateApi?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
