/*
 * Reads and writes Actions as a JSON object whose only known key is submit, passing the nested
 * value to the Submit adapter obtained from the Moshi instance at construction.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ActionsJsonAdapter(moshi: Moshi) : JsonAdapter<Actions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("submit")

  private val nullableSubmitAdapter: JsonAdapter<Submit?> = moshi.adapter(Submit::class.java,
      emptySet(), "submit")

  /**
   * Capacity 29 is the exact length of GeneratedJsonAdapter(Actions): 21 + 7 + 1.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Actions").append(')')
    }

  public override fun fromJson(reader: JsonReader): Actions {
    var submit: Submit? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If submit appears twice, the later value overwrites the earlier one.
        0 -> submit = nullableSubmitAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Actions(
        submit = submit
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Actions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("submit")
    // A null submit is written as null or dropped, depending on the writer's serializeNulls
    // setting.
    nullableSubmitAdapter.toJson(writer, value_.submit)
    writer.endObject()
  }
}
