/*
 * Reads and writes PinCreateCategory as JSON with keys title, symbol and chat_ids. fromJson
 * records in a bit mask which defaulted fields appeared. When both appeared, it calls the primary
 * constructor. Otherwise it passes the mask to Kotlin's synthetic defaults constructor, which is
 * found once by reflection and cached in constructorRef. toJson writes all three keys in fixed
 * order.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class PinCreateCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinCreateCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "symbol", "chat_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "symbol")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "chatIDList")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PinCreateCategory").append(')') }

  public override fun fromJson(reader: JsonReader): PinCreateCategory {
    var title: String? = null
    var symbol: String? = null
    var chatIDList: List<String>? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          // Bit 1 (value 2) belongs to symbol; it is cleared even when the value is null, so an
          // explicit null is passed instead of the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chatIDList = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both symbol and chat_ids were present.
    // With only title in the JSON, the mask stays -1 and the else branch lets the constructor fill
    // both defaults.
    if (mask0 == 0xfffffff9.toInt()) {
      return PinCreateCategory(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        symbol = symbol,
        chatIDList = chatIDList
      )
    } else {
      // Concurrent first calls may each resolve the constructor, which only repeats identical
      // work, and @Volatile makes the stored reference visible to other threads.
      val localConstructor: Constructor<PinCreateCategory> = this.constructorRef ?:
          PinCreateCategory::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        symbol,
        chatIDList,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PinCreateCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("symbol")
    // A null symbol goes through writer.nullValue, so whether the key appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("chat_ids")
    nullableListOfStringAdapter.toJson(writer, value_.chatIDList)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<PinCreateCategory>? = null
}
