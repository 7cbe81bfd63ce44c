/*
 * Converts between ExternalUsersResponse values and JSON objects with the keys data, has_more, url
 * and next_token, through Moshi. The constructor gets one delegate adapter per distinct field type
 * from the given Moshi instance, and both directions reuse them. fromJson reads keys in any order
 * into nullable locals and then builds the response. toJson writes all four keys in a fixed order.
 * An absent key and an explicit JSON null both give null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ExternalUsersResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalUsersResponse>() {
  /**
   * selectName returns the index into this list, so the order must match the when branches in
   * fromJson: 0 is data, 1 is has_more, 2 is url and 3 is next_token.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "has_more", "url",
      "next_token")

  /**
   * The JSON key data fills the users property, and toJson writes users back under data.
   */
  private val nullableListOfExternalUserResponseAdapter:
      JsonAdapter<List<ExternalUserResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExternalUserResponse::class.java), emptySet(), "users")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasMore")

  /**
   * One adapter serves both url and next_token, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  override fun toString(): String = "GeneratedJsonAdapter(ExternalUsersResponse)"

  override fun fromJson(reader: JsonReader): ExternalUsersResponse {
    var users: List<ExternalUserResponse>? = null
    var hasMore: Boolean? = null
    var url: String? = null
    var nextToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is not in options gives -1, and both the name and its whole value are skipped,
      // so extra server fields do not stop parsing.
      when (reader.selectName(options)) {
        0 -> users = nullableListOfExternalUserResponseAdapter.fromJson(reader)
        1 -> hasMore = nullableBooleanAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> nextToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalUsersResponse(
        users = users,
        hasMore = hasMore,
        url = url,
        nextToken = nextToken
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExternalUsersResponse?) {
    // Only a top-level null is rejected here; null properties inside the object go through the
    // nullable delegates.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfExternalUserResponseAdapter.toJson(writer, value.users)
    writer.name("has_more")
    nullableBooleanAdapter.toJson(writer, value.hasMore)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("next_token")
    nullableStringAdapter.toJson(writer, value.nextToken)
    writer.endObject()
  }
}
