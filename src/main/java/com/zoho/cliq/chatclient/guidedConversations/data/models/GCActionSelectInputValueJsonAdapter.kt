/*
 * Converts GCActionSelectInputValue to and from a JSON object with a single "selections" key, and
 * hands the list itself to a List<String> adapter taken from the shared Moshi instance. Reading
 * walks every key of the object, keeps the last "selections" value it meets and skips all other
 * keys.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND.
 */
class GCActionSelectInputValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GCActionSelectInputValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("selections")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "selections")

  /**
   * Capacity 46 is the exact length: 21 characters for the prefix, 24 for the class name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GCActionSelectInputValue").append(')') }

  override fun fromJson(reader: JsonReader): GCActionSelectInputValue {
    var selections: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> selections = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key and an explicit null both leave selections null, and no error is raised.
    return GCActionSelectInputValue(
        selections = selections
    )
  }

  override fun toJson(writer: JsonWriter, value: GCActionSelectInputValue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selections")
    nullableListOfStringAdapter.toJson(writer, value.selections)
    writer.endObject()
  }
}
