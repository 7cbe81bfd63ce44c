/*
 * Converts ExternalUserResponse to and from a JSON object for Moshi. Three delegate adapters, for
 * nullable Int, String and Boolean, handle the values. fromJson collects them into locals chosen
 * by their position in the options table and builds the object at the end. toJson writes all ten
 * properties under their fixed keys, in declaration order.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE FOR MOSHI- Do Not Modify.
 */
public class ExternalUserResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalUserResponse>() {
  /**
   * Positions 0 to 9 are the indexes selectName returns, so reordering or inserting a key here
   * needs matching changes to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contact_status", "display_name",
      "email_id", "id", "is_mutual", "name", "type", "zoid", "zuid", "contact_last_modified_time")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, which can carry null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "contactStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "displayName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMutual")

  /**
   * A capacity of 42 is the exact length of the result: 21 characters for the prefix, 20 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExternalUserResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ExternalUserResponse {
    var contactStatus: Int? = null
    var displayName: String? = null
    var emailId: String? = null
    var id: String? = null
    var isMutual: Boolean? = null
    var name: String? = null
    var type: String? = null
    var zoid: String? = null
    var zuid: String? = null
    var contactsLastModifiedTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A key that never
      // appears leaves its local null.
      when (reader.selectName(options)) {
        0 -> contactStatus = nullableIntAdapter.fromJson(reader)
        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> emailId = nullableStringAdapter.fromJson(reader)
        3 -> id = nullableStringAdapter.fromJson(reader)
        4 -> isMutual = nullableBooleanAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> type = nullableStringAdapter.fromJson(reader)
        7 -> zoid = nullableStringAdapter.fromJson(reader)
        8 -> zuid = nullableStringAdapter.fromJson(reader)
        9 -> contactsLastModifiedTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the name and its value, including any nested object or array, must be skipped to
          // keep the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExternalUserResponse(
        contactStatus = contactStatus,
        displayName = displayName,
        emailId = emailId,
        id = id,
        isMutual = isMutual,
        name = name,
        type = type,
        zoid = zoid,
        zuid = zuid,
        contactsLastModifiedTime = contactsLastModifiedTime
    )
  }

  public override fun toJson(writer: JsonWriter, value: ExternalUserResponse?) {
    // A null top-level value is refused here. Wrapping the adapter with nullSafe is the way to
    // write one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact_status")
    nullableIntAdapter.toJson(writer, value.contactStatus)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("email_id")
    nullableStringAdapter.toJson(writer, value.emailId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("is_mutual")
    nullableBooleanAdapter.toJson(writer, value.isMutual)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("zoid")
    nullableStringAdapter.toJson(writer, value.zoid)
    writer.name("zuid")
    nullableStringAdapter.toJson(writer, value.zuid)
    writer.name("contact_last_modified_time")
    nullableStringAdapter.toJson(writer, value.contactsLastModifiedTime)
    writer.endObject()
  }
}
