/*
 * Converts UserNameData to and from JSON with Moshi's streaming API. fromJson matches each key to
 * an index in options, reads its value through one shared String adapter, skips unlisted keys and
 * builds the object after the closing brace. toJson writes the six keys back in the same order.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UserNameDataJsonAdapter(
  builder: Moshi,
) : JsonAdapter<UserNameData>() {
  /**
   * The index order must match the when branches in fromJson: "display_name" is 0 and "full_name"
   * is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display_name", "first_name",
      "last_name", "nick_name", "zuid", "full_name")


  /**
   * This one adapter reads and writes all six properties; the last argument only labels lookup
   * errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = builder.adapter(String::class.java,
      emptySet(), "displayName")

  /**
   * Capacity 34 is the exact length of "GeneratedJsonAdapter(UserNameData)".
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("UserNameData").append(')') }

  /**
   * Absent keys stay null, and a repeated key keeps its last value. An unlisted name returns -1
   * and is removed with skipName plus skipValue.
   */
  public override fun fromJson(reader: JsonReader): UserNameData {
    var displayName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var nickName: String? = null
    var zuid: String? = null
    var fullName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> displayName = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> nickName = nullableStringAdapter.fromJson(reader)
        4 -> zuid = nullableStringAdapter.fromJson(reader)
        5 -> fullName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserNameData(
      displayName = displayName,
      firstName = firstName,
      lastName = lastName,
      nickName = nickName,
      zuid = zuid,
      fullName = fullName
    )
  }

  /**
   * A null value throws; wrap the adapter in nullSafe() to write JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: UserNameData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("zuid")
    nullableStringAdapter.toJson(writer, value_.zuid)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.endObject()
  }
}
