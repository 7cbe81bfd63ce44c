/*
 * Converts OrgProperties.UserFields to and from a JSON object holding one optional string key,
 * userFieldsLmTime. fromJson records in a bit mask whether the key was seen. It then calls the
 * constructor directly if the key was seen, or, if not, through a cached reflective constructor
 * that lets the class apply its own default.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties.UserFields
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class OrgProperties_UserFieldsJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserFields>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userFieldsLmTime")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userFieldsLmTime")

  @Volatile
  private var constructorRef: Constructor<UserFields>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("OrgProperties.UserFields").append(')') }

  override fun fromJson(reader: JsonReader): UserFields {
    var userFieldsLmTime: String? = null
    // Bit 0 set means userFieldsLmTime has not been read yet. Case 0 clears it even for an
    // explicit JSON null, so that null is passed on rather than replaced by the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // userFieldsLmTime
          userFieldsLmTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Key present: -1 and 0xfffffffe gives -2, which matches this test. Key absent: the mask stays
    // -1 and the reflective branch runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserFields(
        userFieldsLmTime = userFieldsLmTime
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<UserFields> = this.constructorRef ?:
          UserFields::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 still set in mask0 asks the constructor to use the parameter's default, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          userFieldsLmTime,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserFields?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userFieldsLmTime")
    nullableStringAdapter.toJson(writer, value_.userFieldsLmTime)
    writer.endObject()
  }
}
