/*
 * Converts ReportingTo to and from a JSON object through Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed name table, stores its string in a local variable, and
 * builds the object only after the whole JSON object has been read. toJson writes the fourteen
 * keys in that same order. Both directions share one nullable String adapter that is created from
 * the Moshi instance at construction.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReportingToJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportingTo>() {
  /**
   * The position of each name in this list is the number matched in the when branches of fromJson.
   * Reordering the list without changing those branches would put values in the wrong fields; for
   * example, swapping "id" and "name" would store the name in id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country",
      "display_name", "email_id", "first_name", "full_name", "nick_name", "id", "last_name",
      "name", "status", "timezone", "user_org_status", "zoid", "zuid")

  /**
   * Because the adapter is nullable, a JSON null gives a null property rather than an exception.
   * The "country" argument only labels the adapter in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "country")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ReportingTo").append(')') }

  /**
   * A key missing from the JSON leaves its local at null. A repeated key keeps its last value,
   * because each later read overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ReportingTo {
    var country: String? = null
    var displayName: String? = null
    var emailId: String? = null
    var firstName: String? = null
    var fullName: String? = null
    var nickName: String? = null
    var id: String? = null
    var lastName: String? = null
    var name: String? = null
    var status: String? = null
    var timezone: String? = null
    var userOrgStatus: String? = null
    var zoid: String? = null
    var zuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> country = nullableStringAdapter.fromJson(reader)
        1 -> displayName = nullableStringAdapter.fromJson(reader)
        2 -> emailId = nullableStringAdapter.fromJson(reader)
        3 -> firstName = nullableStringAdapter.fromJson(reader)
        4 -> fullName = nullableStringAdapter.fromJson(reader)
        5 -> nickName = nullableStringAdapter.fromJson(reader)
        6 -> id = nullableStringAdapter.fromJson(reader)
        7 -> lastName = nullableStringAdapter.fromJson(reader)
        8 -> name = nullableStringAdapter.fromJson(reader)
        9 -> status = nullableStringAdapter.fromJson(reader)
        10 -> timezone = nullableStringAdapter.fromJson(reader)
        11 -> userOrgStatus = nullableStringAdapter.fromJson(reader)
        12 -> zoid = nullableStringAdapter.fromJson(reader)
        13 -> zuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the reader lands on the next key.
          // An unrecognised key such as "phone" is dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReportingTo(
        country = country,
        displayName = displayName,
        emailId = emailId,
        firstName = firstName,
        fullName = fullName,
        nickName = nickName,
        id = id,
        lastName = lastName,
        name = name,
        status = status,
        timezone = timezone,
        userOrgStatus = userOrgStatus,
        zoid = zoid,
        zuid = zuid,
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReportingTo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written even when its value is null. Whether that produces a JSON null or leaves
    // out the pair depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("email_id")
    nullableStringAdapter.toJson(writer, value_.emailId)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("nick_name")
    nullableStringAdapter.toJson(writer, value_.nickName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("user_org_status")
    nullableStringAdapter.toJson(writer, value_.userOrgStatus)
    writer.name("zoid")
    nullableStringAdapter.toJson(writer, value_.zoid)
    writer.name("zuid")
    nullableStringAdapter.toJson(writer, value_.zuid)
    writer.endObject()
  }
}
