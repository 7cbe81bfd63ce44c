/*
 * Converts MobileDynamicConfigs to and from a JSON object of sixteen boolean flags using Moshi.
 * fromJson walks the object's keys and matches each against the options table by index. It reads
 * each value through the one shared boolean adapter and clears a bit in a mask to record which
 * keys appeared. After the object closes, the mask decides how the result is built. If all sixteen
 * keys were seen, the primary constructor is called directly. Otherwise the Kotlin
 * default-argument constructor is found by reflection and cached in constructorRef, so absent
 * flags take the class's declared defaults. toJson writes the sixteen keys back in the same order.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * An instance can serve many reads and writes, and its only mutable state is the cached
 * constructor.
 */
class MobileDynamicConfigsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileDynamicConfigs>() {
    /**
     * The position of each name here is the index selectName returns. Both the when branches and
     * the mask bits in fromJson are keyed to these positions: index n clears bit 1 shl n.
     * Reordering, adding or removing a name needs the matching branch and bit changed with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkCamera2Support",
            "allowSwitchNextCamera", "avWebrtcForceSoftwareNs", "avWebrtcForceSoftwareAec",
            "avWebrtcCameraFocusControlsEnabled", "avDirectCallAllowIPv6Turn",
            "avDirectCallForceIPv6Turn", "avMeetingSvcEnabled", "isCsrcEnabled",
            "isMeetingBgFiltersEnabled", "isBoostDownStreamAudioEnabled",
            "isBoostUpStreamAudioEnabled", "isMeetingPinsEnabled", "isLiveCaptionsEnabled",
            "isNetworkConnectivityTestEnabled", "isChatCategorizationEnabled")

  /**
   * This one adapter, looked up once with no qualifier annotations, reads and writes every flag,
   * not only the property named in the call.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "checkCamera2Support")

  @Volatile
  private var constructorRef: Constructor<MobileDynamicConfigs>? = null

  /**
   * The builder is presized to 42 characters, and the result is always
   * "GeneratedJsonAdapter(MobileDynamicConfigs)".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MobileDynamicConfigs").append(')')
  }

  /**
   * The reader must be positioned at an object, and keys may come in any order. An explicit JSON
   * null for a known key throws through Util.unexpectedNull, which names the property and the
   * reader's path. A non-boolean value fails inside booleanAdapter.
   */
  public override fun fromJson(reader: JsonReader): MobileDynamicConfigs {
    // The false values are placeholders. On the direct path every one has been overwritten, and on
    // the default path the constructor ignores any parameter whose mask bit is set. The locals are
    // typed nullable only to fit the elvis-throw pattern and are never assigned null.
    var checkCamera2Support: Boolean? = false
    var allowSwitchNextCamera: Boolean? = false
    var avWebrtcForceSoftwareNs: Boolean? = false
    var avWebrtcForceSoftwareAec: Boolean? = false
    var avWebrtcCameraFocusControlsEnabled: Boolean? = false
    var avDirectCallAllowIPv6Turn: Boolean? = false
    var avDirectCallForceIPv6Turn: Boolean? = false
    var avMeetingSvcEnabled: Boolean? = false
    var isCsrcEnabled: Boolean? = false
    var isMeetingBgFiltersEnabled: Boolean? = false
    var isBoostDownStreamAudioEnabled: Boolean? = false
    var isBoostUpStreamAudioEnabled: Boolean? = false
    var isMeetingPinsEnabled: Boolean? = false
    var isLiveCaptionsEnabled: Boolean? = false
    var isNetworkConnectivityTestEnabled: Boolean? = false
    var isChatCategorizationEnabled: Boolean? = false
    // mask0 starts with all 32 bits set, and each key seen clears the bit for its option index.
    // For example, if only checkCamera2Support and isCsrcEnabled appear, -1 and 0x1.inv() and
    // 0x100.inv() gives 0xFFFFFEFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          checkCamera2Support = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkCamera2Support",
              "checkCamera2Support", reader)
          // A repeated key overwrites the earlier value, and clearing a bit that is already clear
          // changes nothing.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          allowSwitchNextCamera = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowSwitchNextCamera",
              "allowSwitchNextCamera", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          avWebrtcForceSoftwareNs = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avWebrtcForceSoftwareNs",
              "avWebrtcForceSoftwareNs", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          avWebrtcForceSoftwareAec = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avWebrtcForceSoftwareAec",
              "avWebrtcForceSoftwareAec", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          avWebrtcCameraFocusControlsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avWebrtcCameraFocusControlsEnabled",
              "avWebrtcCameraFocusControlsEnabled", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          avDirectCallAllowIPv6Turn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avDirectCallAllowIPv6Turn",
              "avDirectCallAllowIPv6Turn", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          avDirectCallForceIPv6Turn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avDirectCallForceIPv6Turn",
              "avDirectCallForceIPv6Turn", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          avMeetingSvcEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avMeetingSvcEnabled",
              "avMeetingSvcEnabled", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          isCsrcEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCsrcEnabled",
              "isCsrcEnabled", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          isMeetingBgFiltersEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMeetingBgFiltersEnabled",
              "isMeetingBgFiltersEnabled", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          isBoostDownStreamAudioEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBoostDownStreamAudioEnabled",
              "isBoostDownStreamAudioEnabled", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          isBoostUpStreamAudioEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBoostUpStreamAudioEnabled",
              "isBoostUpStreamAudioEnabled", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          isMeetingPinsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMeetingPinsEnabled",
              "isMeetingPinsEnabled", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          isLiveCaptionsEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLiveCaptionsEnabled",
              "isLiveCaptionsEnabled", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          isNetworkConnectivityTestEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNetworkConnectivityTestEnabled",
              "isNetworkConnectivityTestEnabled", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          isChatCategorizationEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChatCategorizationEnabled",
              "isChatCategorizationEnabled", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 16 fields were present, so no defaults are needed.
    if (mask0 == 0xffff0000L.toInt()) {
      // The upper 16 bits are never cleared, which is why the full-presence value is 0xFFFF0000
      // rather than zero. Each !! here cannot fail, because every local holds a non-null Boolean.
      return MobileDynamicConfigs(
          checkCamera2Support = checkCamera2Support!!,
          allowSwitchNextCamera = allowSwitchNextCamera!!,
          avWebrtcForceSoftwareNs = avWebrtcForceSoftwareNs!!,
          avWebrtcForceSoftwareAec = avWebrtcForceSoftwareAec!!,
          avWebrtcCameraFocusControlsEnabled = avWebrtcCameraFocusControlsEnabled!!,
          avDirectCallAllowIPv6Turn = avDirectCallAllowIPv6Turn!!,
          avDirectCallForceIPv6Turn = avDirectCallForceIPv6Turn!!,
          avMeetingSvcEnabled = avMeetingSvcEnabled!!,
          isCsrcEnabled = isCsrcEnabled!!,
          isMeetingBgFiltersEnabled = isMeetingBgFiltersEnabled!!,
          isBoostDownStreamAudioEnabled = isBoostDownStreamAudioEnabled!!,
          isBoostUpStreamAudioEnabled = isBoostUpStreamAudioEnabled!!,
          isMeetingPinsEnabled = isMeetingPinsEnabled!!,
          isLiveCaptionsEnabled = isLiveCaptionsEnabled!!,
          isNetworkConnectivityTestEnabled = isNetworkConnectivityTestEnabled!!,
          isChatCategorizationEnabled = isChatCategorizationEnabled!!
      )
    } else {
      // The parameter list mirrors Kotlin's synthetic default-argument constructor: sixteen
      // booleans, an Int bit mask and a DefaultConstructorMarker. If the class's parameters
      // change, this list must change with them, or getDeclaredConstructor throws
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val constructorRef =
          this.constructorRef ?: MobileDynamicConfigs::class.java.getDeclaredConstructor(kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Boolean::class.javaPrimitiveType,
              kotlin.Boolean::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in mask0 makes the constructor use that parameter's declared default instead
      // of the passed placeholder. With 0xFFFFFEFE from the earlier example, only
      // checkCamera2Support and isCsrcEnabled keep their parsed values. The marker argument is
      // always null.
      return constructorRef.newInstance(
          checkCamera2Support,
          allowSwitchNextCamera,
          avWebrtcForceSoftwareNs,
          avWebrtcForceSoftwareAec,
          avWebrtcCameraFocusControlsEnabled,
          avDirectCallAllowIPv6Turn,
          avDirectCallForceIPv6Turn,
          avMeetingSvcEnabled,
          isCsrcEnabled,
          isMeetingBgFiltersEnabled,
          isBoostDownStreamAudioEnabled,
          isBoostUpStreamAudioEnabled,
          isMeetingPinsEnabled,
          isLiveCaptionsEnabled,
          isNetworkConnectivityTestEnabled,
          isChatCategorizationEnabled,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Every one of the sixteen keys is written in options order, even when a value equals its
   * default, so output read back by fromJson takes the direct constructor path. A null value
   * throws, and wrapping the adapter with nullSafe() writes JSON null instead.
   */
  public override fun toJson(writer: JsonWriter, value_: MobileDynamicConfigs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkCamera2Support")
    booleanAdapter.toJson(writer, value_.checkCamera2Support)
    writer.name("allowSwitchNextCamera")
    booleanAdapter.toJson(writer, value_.allowSwitchNextCamera)
    writer.name("avWebrtcForceSoftwareNs")
    booleanAdapter.toJson(writer, value_.avWebrtcForceSoftwareNs)
    writer.name("avWebrtcForceSoftwareAec")
    booleanAdapter.toJson(writer, value_.avWebrtcForceSoftwareAec)
    writer.name("avWebrtcCameraFocusControlsEnabled")
    booleanAdapter.toJson(writer, value_.avWebrtcCameraFocusControlsEnabled)
    writer.name("avDirectCallAllowIPv6Turn")
    booleanAdapter.toJson(writer, value_.avDirectCallAllowIPv6Turn)
    writer.name("avDirectCallForceIPv6Turn")
    booleanAdapter.toJson(writer, value_.avDirectCallForceIPv6Turn)
    writer.name("avMeetingSvcEnabled")
    booleanAdapter.toJson(writer, value_.avMeetingSvcEnabled)
    writer.name("isCsrcEnabled")
    booleanAdapter.toJson(writer, value_.isCsrcEnabled)
    writer.name("isMeetingBgFiltersEnabled")
    booleanAdapter.toJson(writer, value_.isMeetingBgFiltersEnabled)
    writer.name("isBoostDownStreamAudioEnabled")
    booleanAdapter.toJson(writer, value_.isBoostDownStreamAudioEnabled)
    writer.name("isBoostUpStreamAudioEnabled")
    booleanAdapter.toJson(writer, value_.isBoostUpStreamAudioEnabled)
    writer.name("isMeetingPinsEnabled")
    booleanAdapter.toJson(writer, value_.isMeetingPinsEnabled)
    writer.name("isLiveCaptionsEnabled")
    booleanAdapter.toJson(writer, value_.isLiveCaptionsEnabled)
    writer.name("isNetworkConnectivityTestEnabled")
    booleanAdapter.toJson(writer, value_.isNetworkConnectivityTestEnabled)
    writer.name("isChatCategorizationEnabled")
    booleanAdapter.toJson(writer, value_.isChatCategorizationEnabled)
    writer.endObject()
  }
}
