/*
 * Converts between JSON objects and MobilePreferences using Moshi's streaming reader and writer.
 * The nested objString value is handed to an adapter obtained from the same Moshi instance.
 * fromJson reads the module and objString keys, skips any others and tracks in a bit mask whether
 * objString appeared, because only that parameter has a default. If objString is present, the
 * plain constructor runs; otherwise a cached reflective constructor applies the default. toJson
 * writes both keys in a fixed order.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobilePreferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobilePreferences>() {
  private val options: JsonReader.Options = JsonReader.Options.of("module", "objString")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "module")

  private val nullableObjStringAdapter: JsonAdapter<ObjString?> = moshi.adapter(ObjString::class.java,
      emptySet(), "objString")

  @Volatile
  private var constructorRef: Constructor<MobilePreferences>? = null

  override fun fromJson(reader: JsonReader): MobilePreferences {
    var module: String? = null
    var objString: ObjString? = null
    // Only bit 1 is ever cleared, for objString. module has no default, so its key is not tracked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          module = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          objString = nullableObjStringAdapter.fromJson(reader)
          // Bit 1 is cleared even when the value is JSON null, since an explicit null still counts
          // as present.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // objString was seen: -1 with bit 1 cleared is 0xfffffffd, so no default is needed.
    if (mask0 == 0xfffffffd.toInt()) {
      return MobilePreferences(
          module = module,
          objString = objString
      )
    } else {
      // This branch is reached with mask -1 when objString is absent. Bit 1 makes the constructor
      // use the null default. Bit 0 has no effect because module has no default and takes the
      // value passed in.
      val localConstructor: Constructor<MobilePreferences> =
          this.constructorRef ?:
          MobilePreferences::class.java.getDeclaredConstructor(String::class.java,
              ObjString::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
        this.constructorRef = it
      }
      // The final null argument only fills the marker parameter slot.
      return localConstructor.newInstance(
          module,
          objString,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MobilePreferences?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("module")
    nullableStringAdapter.toJson(writer, value.module)
    writer.name("objString")
    nullableObjStringAdapter.toJson(writer, value.objString)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of the built text: 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MobilePreferences").append(')') }
}
