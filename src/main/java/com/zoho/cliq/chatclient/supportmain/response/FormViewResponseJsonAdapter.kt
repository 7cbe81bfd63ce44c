/*
 * Converts FormViewResponse to and from a JSON object with seven fixed keys. Adapters are fetched
 * from Moshi once, at construction, and shared by type: one serves both HashMap fields, one all
 * three strings and one both Hashtables, so changing one field's type needs its own adapter.
 * fromJson fills nullable locals in any key order and builds the object once the JSON object
 * closes. toJson always writes the seven keys in the same order.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.HashMap
import java.util.Hashtable

public class FormViewResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FormViewResponse>() {
  /**
   * Each key's position here is the index matched below, for example status is 3 and consent_key
   * is 6, so the two lists must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_source", "output",
      "response_type", "status", "consents", "granted_consents", "consent_key")

  private val nullableHashMapOfAnyAnyAdapter: JsonAdapter<HashMap<Any, Any>?> =
      moshi.adapter(Types.newParameterizedType(HashMap::class.java, Any::class.java,
      Any::class.java), emptySet(), "messageSource")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "responseType")

  private val nullableHashtableOfAnyAnyAdapter: JsonAdapter<Hashtable<Any, Any>?> =
      moshi.adapter(Types.newParameterizedType(Hashtable::class.java, Any::class.java,
      Any::class.java), emptySet(), "consents")

  /**
   * Capacity 38 fits GeneratedJsonAdapter(FormViewResponse) exactly: 21 + 16 + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FormViewResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): FormViewResponse {
    var messageSource: HashMap<Any, Any>? = null
    var output: HashMap<Any, Any>? = null
    var responseType: String? = null
    var status: String? = null
    var consents: Hashtable<Any, Any>? = null
    var grantedConsents: Hashtable<Any, Any>? = null
    var consentKey: String? = null
    reader.beginObject()
    // A key sent twice keeps its last value, and keys never sent stay null rather than failing.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageSource = nullableHashMapOfAnyAnyAdapter.fromJson(reader)
        1 -> output = nullableHashMapOfAnyAnyAdapter.fromJson(reader)
        2 -> responseType = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> consents = nullableHashtableOfAnyAnyAdapter.fromJson(reader)
        5 -> grantedConsents = nullableHashtableOfAnyAnyAdapter.fromJson(reader)
        6 -> consentKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested objects included, must be consumed before
          // the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FormViewResponse(
        messageSource = messageSource,
        output = output,
        responseType = responseType,
        status = status,
        consents = consents,
        grantedConsents = grantedConsents,
        consentKey = consentKey
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FormViewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are passed to the nullable adapters, which write null or omit the key according
    // to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("message_source")
    nullableHashMapOfAnyAnyAdapter.toJson(writer, value_.messageSource)
    writer.name("output")
    nullableHashMapOfAnyAnyAdapter.toJson(writer, value_.output)
    writer.name("response_type")
    nullableStringAdapter.toJson(writer, value_.responseType)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("consents")
    nullableHashtableOfAnyAnyAdapter.toJson(writer, value_.consents)
    writer.name("granted_consents")
    nullableHashtableOfAnyAnyAdapter.toJson(writer, value_.grantedConsents)
    writer.name("consent_key")
    nullableStringAdapter.toJson(writer, value_.consentKey)
    writer.endObject()
  }
}
