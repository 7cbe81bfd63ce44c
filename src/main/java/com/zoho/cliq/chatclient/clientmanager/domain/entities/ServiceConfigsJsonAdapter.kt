/*
 * Converts ServiceConfigs to and from a JSON object with Moshi, reading and writing each property
 * under the JSON name that matches its Kotlin name. The constructor resolves one delegate adapter
 * per value type, and several same-typed properties share a delegate. fromJson collects each
 * property into a local, checks required values, and then builds the object in one of two ways. If
 * allConfigs was read, it calls the constructor directly; if not, it calls the defaults
 * constructor through reflection and caches that constructor. toJson writes the properties back in
 * the same order the reader recognises them.
 */
package com.zoho.cliq.chatclient.clientmanager.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Hashtable

/**
 * The options table, the when branches in fromJson, the reflective constructor signature and the
 * write order in toJson all follow the ServiceConfigs constructor's parameter order, so adding,
 * removing or reordering a property means changing all four together.
 */
internal class ServiceConfigsJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceConfigs>() {
  /**
   * selectName returns the position of a matched name in this list, from 0 for gifServer to 28 for
   * allConfigs, or -1 for any other name, so the list order must match the when branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gifServer",
      "specialMentionHashMap", "isSpeechDetectionEnabled", "avCliqDomain",
       "isAvWmsMobileEnabled", "timeZoneVersion", "modifiedMessageSyncV2",
      "lhsCustomizationAndroid", "udsUploadUrl", "udsDownloadUrl",
      "languageDetectionVersion", "wmsDomain", "wmsSubDomain", "imageUrls",
      "restrictOneToOneChatEnabled", "isGroupCallGridViewEnabled",
      "webRTCFailForcedReconnectionThreshold", "isNewCallStyleNotificationEnabled",
      "isNewRtcConnectionFlowEnabled", "isBrandingEnabled", "pushNotificationVersion",
      "cliqCustomIconsVersion", "mobileDynamicConfigs", "networkAdapterConfigTable",
      "isChatSummaryEnabled", "guidedConversationsEnabledIds", "stratusDownloadUrl",
      "payloadEncryptionEnabled", "allConfigs")

  /**
   * Shared by gifServer and cliqCustomIconsVersion. The trailing name argument only labels the
   * lookup; the same delegate serves every non-null String property.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gifServer")

  /**
   * Typed as MutableMap<String, SpecialMentionHash>, which in Java reflection is the same
   * java.util.Map as Kotlin's read-only Map, so the result can be stored in the Map-typed local
   * without a cast.
   */
  private val nullableMapOfStringSpecialMentionHashAdapter:
      JsonAdapter<Map<String, SpecialMentionHash>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      SpecialMentionHash::class.java), emptySet(), "specialMentionHashMap")

  /**
   * Reused for every non-null Boolean flag in the options list, from isSpeechDetectionEnabled
   * through payloadEncryptionEnabled.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSpeechDetectionEnabled")

  /**
   * Serves avCliqDomain, udsUploadUrl, udsDownloadUrl, wmsDomain, wmsSubDomain and
   * stratusDownloadUrl, which are the String properties that accept a JSON null and keep it as
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avCliqDomain")

  /**
   * Shared by timeZoneVersion and languageDetectionVersion, which both reject null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "timeZoneVersion")

  private val nullableImageUrlsAdapter: JsonAdapter<ImageUrls?> =
      moshi.adapter(ImageUrls::class.java, emptySet(), "imageUrls")

  /**
   * Only webRTCFailForcedReconnectionThreshold is read as a Long; a null result from it raises
   * unexpectedNull in fromJson.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "webRTCFailForcedReconnectionThreshold")

  /**
   * Built for Hashtable<? extends Object, ? extends Object>, because Types.subtypeOf(Any) yields a
   * wildcard type. pushNotificationVersion and networkAdapterConfigTable share it, and both may be
   * null.
   */
  private val nullableHashtableOfNullableAnyNullableAnyAdapter:
      JsonAdapter<Hashtable<*, *>?> =
      moshi.adapter(Types.newParameterizedType(Hashtable::class.java, Types.subtypeOf(Any::class.java),
      Types.subtypeOf(Any::class.java)), emptySet(), "pushNotificationVersion")

  /**
   * Unlike imageUrls, mobileDynamicConfigs goes through a non-null delegate, and a null result
   * makes fromJson throw.
   */
  private val mobileDynamicConfigsAdapter: JsonAdapter<MobileDynamicConfigs> =
      moshi.adapter(MobileDynamicConfigs::class.java, emptySet(), "mobileDynamicConfigs")

  private val allConfigsAdapter: JsonAdapter<ServiceConfigs.AllConfigs> =
      moshi.adapter(ServiceConfigs.AllConfigs::class.java, emptySet(), "allConfigs")

  @Volatile
  private var constructorRef: Constructor<ServiceConfigs>? = null

  /**
   * The capacity of 36 equals the length of the produced text,
   * GeneratedJsonAdapter(ServiceConfigs), so the builder never grows.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ServiceConfigs").append(')')
  }

  /**
   * Each property starts as a nullable local, so an absent key can be told apart from a present
   * one. A JSON null for a non-null property throws unexpectedNull at once. A required key that
   * never appears throws missingProperty only after the whole object has been read. If a key
   * repeats, the later value replaces the earlier one.
   */
  override fun fromJson(reader: JsonReader): ServiceConfigs {
    var gifServer: String? = null
    var specialMentionHashMap: Map<String, SpecialMentionHash>? = null
    var isSpeechDetectionEnabled: Boolean? = null
    var avCliqDomain: String? = null
    var isAvWmsMobileEnabled: Boolean? = null
    var timeZoneVersion: Int? = null
    var modifiedMessageSyncV2: Boolean? = null
    var lhsCustomizationAndroid: Boolean? = null
    var udsUploadUrl: String? = null
    var udsDownloadUrl: String? = null
    var languageDetectionVersion: Int? = null
    var wmsDomain: String? = null
    var wmsSubDomain: String? = null
    var imageUrls: ImageUrls? = null
    var restrictOneToOneChatEnabled: Boolean? = null
    var isGroupCallGridViewEnabled: Boolean? = null
    var webRTCFailForcedReconnectionThreshold: Long? = null
    var isNewCallStyleNotificationEnabled: Boolean? = null
    var isNewRtcConnectionFlowEnabled: Boolean? = null
    var isBrandingEnabled: Boolean? = null
    var pushNotificationVersion: Hashtable<*, *>? = null
    var cliqCustomIconsVersion: String? = null
    var mobileDynamicConfigs: MobileDynamicConfigs? = null
    var networkAdapterConfigTable: Hashtable<*, *>? = null
    var isChatSummaryEnabled: Boolean? = null
    var guidedConversationsEnabledIds: Boolean? = null
    var stratusDownloadUrl: String? = null
    var payloadEncryptionEnabled: Boolean? = null
    var allConfigs: ServiceConfigs.AllConfigs? = null
    // Bit n set means parameter n is to take its default value. The value starts as -1, with all
    // 32 bits set, and only the allConfigs branch clears a bit: -1 and 0xefffffff leaves
    // 0xefffffff, which is bit 28 (0x10000000) cleared, and 28 is the index of allConfigs.
    var mask: Int = -1
    // Throws if the next token is not an object start, so a top-level array or primitive fails
    // here before any property is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the raw name against the prepared options and consumes it when it
      // matches. On -1 the name has not been consumed yet, which is why the unknown branch skips
      // it explicitly.
      when (reader.selectName(this.options)) {
        0 -> {
          // gifServer
          gifServer = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gifServer",
              "gifServer", reader)
        }
        // A JSON null is stored as null here rather than rejected, the same handling as the other
        // properties read through nullable delegates.
        1 -> {
          // specialMentionHashMap
          specialMentionHashMap = this.nullableMapOfStringSpecialMentionHashAdapter.fromJson(reader)
        }
        2 -> {
          // isSpeechDetectionEnabled
          isSpeechDetectionEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isSpeechDetectionEnabled", "isSpeechDetectionEnabled",
              reader)
        }
        3 -> {
          // avCliqDomain
          avCliqDomain = this.nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // isAvWmsMobileEnabled
          isAvWmsMobileEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isAvWmsMobileEnabled", "isAvWmsMobileEnabled", reader)
        }
        5 -> {
          // timeZoneVersion
          timeZoneVersion = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneVersion",
              "timeZoneVersion", reader)
        }
        6 -> {
          // modifiedMessageSyncV2
          modifiedMessageSyncV2 = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("modifiedMessageSyncV2", "modifiedMessageSyncV2", reader)
        }
        7 -> {
          // lhsCustomizationAndroid
          lhsCustomizationAndroid = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lhsCustomizationAndroid", "lhsCustomizationAndroid", reader)
        }
        8 -> {
          // udsUploadUrl
          udsUploadUrl = this.nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          // udsDownloadUrl
          udsDownloadUrl = this.nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          // languageDetectionVersion
          languageDetectionVersion = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("languageDetectionVersion", "languageDetectionVersion", reader)
        }
        11 -> {
          // wmsDomain
          wmsDomain = this.nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          // wmsSubDomain
          wmsSubDomain = this.nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          // imageUrls
          imageUrls = this.nullableImageUrlsAdapter.fromJson(reader)
        }
        14 -> {
          // restrictOneToOneChatEnabled
          restrictOneToOneChatEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("restrictOneToOneChatEnabled", "restrictOneToOneChatEnabled",
              reader)
        }
        15 -> {
          // isGroupCallGridViewEnabled
          isGroupCallGridViewEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isGroupCallGridViewEnabled", "isGroupCallGridViewEnabled",
              reader)
        }
        16 -> {
          // webRTCFailForcedReconnectionThreshold
          webRTCFailForcedReconnectionThreshold = this.longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("webRTCFailForcedReconnectionThreshold",
              "webRTCFailForcedReconnectionThreshold", reader)
        }
        17 -> {
          // isNewCallStyleNotificationEnabled
          isNewCallStyleNotificationEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isNewCallStyleNotificationEnabled",
              "isNewCallStyleNotificationEnabled", reader)
        }
        18 -> {
          // isNewRtcConnectionFlowEnabled
          isNewRtcConnectionFlowEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isNewRtcConnectionFlowEnabled", "isNewRtcConnectionFlowEnabled", reader)
        }
        19 -> {
          // isBrandingEnabled
          isBrandingEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isBrandingEnabled", "isBrandingEnabled", reader)
        }
        20 -> {
          // pushNotificationVersion
          pushNotificationVersion = this.nullableHashtableOfNullableAnyNullableAnyAdapter.fromJson(reader)
        }
        21 -> {
          // cliqCustomIconsVersion
          cliqCustomIconsVersion = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cliqCustomIconsVersion", "cliqCustomIconsVersion", reader)
        }
        22 -> {
          // mobileDynamicConfigs
          mobileDynamicConfigs = this.mobileDynamicConfigsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mobileDynamicConfigs", "mobileDynamicConfigs", reader)
        }
        23 -> {
          // networkAdapterConfigTable
          networkAdapterConfigTable = this.nullableHashtableOfNullableAnyNullableAnyAdapter.fromJson(reader)
        }
        24 -> {
          // isChatSummaryEnabled
          isChatSummaryEnabled = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isChatSummaryEnabled", "isChatSummaryEnabled", reader)
        }
        25 -> {
          // guidedConversationsEnabledIds
          guidedConversationsEnabledIds = this.booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("guidedConversationsEnabledIds",
              "guidedConversationsEnabledIds", reader)
        }
        26 -> {
          // stratusDownloadUrl
          stratusDownloadUrl = this.nullableStringAdapter.fromJson(reader)
        }
        27 -> {
          // payloadEncryptionEnabled
          payloadEncryptionEnabled = this.booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("payloadEncryptionEnabled", "payloadEncryptionEnabled",
              reader)
        }
        28 -> {
          // allConfigs
          allConfigs = this.allConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allConfigs",
              "allConfigs", reader)
          // The bit is cleared only after a non-null value has been assigned, so a cleared bit 28
          // proves allConfigs holds a real object.
          mask = mask and 0xefffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value of an unknown key, including nested objects or
          // arrays, so extra server-side keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; any structural error left in the object surfaces here before
    // construction.
    reader.endObject()
    // Equality with 0xefffffff means the allConfigs key was read. The direct call is then
    // possible, and allConfigs!! below cannot throw, because the mask was cleared only after a
    // non-null assignment. Any other mask value, which in practice is still -1, means allConfigs
    // is absent and takes the reflective path.
    if (mask == 0xefffffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ServiceConfigs(
          gifServer = gifServer ?:
              throw Util.missingProperty("gifServer", "gifServer", reader),
          specialMentionHashMap = specialMentionHashMap,
          isSpeechDetectionEnabled = isSpeechDetectionEnabled ?:
              throw Util.missingProperty("isSpeechDetectionEnabled", "isSpeechDetectionEnabled", reader),
          avCliqDomain = avCliqDomain,
          isAvWmsMobileEnabled = isAvWmsMobileEnabled ?:
              throw Util.missingProperty("isAvWmsMobileEnabled", "isAvWmsMobileEnabled", reader),
          timeZoneVersion = timeZoneVersion ?: throw Util.missingProperty("timeZoneVersion",
              "timeZoneVersion", reader),
          modifiedMessageSyncV2 = modifiedMessageSyncV2 ?:
              throw Util.missingProperty("modifiedMessageSyncV2", "modifiedMessageSyncV2", reader),
          lhsCustomizationAndroid = lhsCustomizationAndroid ?:
              throw Util.missingProperty("lhsCustomizationAndroid", "lhsCustomizationAndroid", reader),
          udsUploadUrl = udsUploadUrl,
          udsDownloadUrl = udsDownloadUrl,
          languageDetectionVersion = languageDetectionVersion ?:
              throw Util.missingProperty("languageDetectionVersion", "languageDetectionVersion", reader),
          wmsDomain = wmsDomain,
          wmsSubDomain = wmsSubDomain,
          imageUrls = imageUrls,
          restrictOneToOneChatEnabled = restrictOneToOneChatEnabled ?:
              throw Util.missingProperty("restrictOneToOneChatEnabled", "restrictOneToOneChatEnabled",
              reader),
          isGroupCallGridViewEnabled = isGroupCallGridViewEnabled ?:
              throw Util.missingProperty("isGroupCallGridViewEnabled", "isGroupCallGridViewEnabled",
              reader),
          webRTCFailForcedReconnectionThreshold = webRTCFailForcedReconnectionThreshold ?:
              throw Util.missingProperty("webRTCFailForcedReconnectionThreshold",
              "webRTCFailForcedReconnectionThreshold", reader),
          isNewCallStyleNotificationEnabled = isNewCallStyleNotificationEnabled ?:
              throw Util.missingProperty("isNewCallStyleNotificationEnabled",
              "isNewCallStyleNotificationEnabled", reader),
          isNewRtcConnectionFlowEnabled = isNewRtcConnectionFlowEnabled ?:
              throw Util.missingProperty("isNewRtcConnectionFlowEnabled",
              "isNewRtcConnectionFlowEnabled", reader),
          isBrandingEnabled = isBrandingEnabled ?:
              throw Util.missingProperty("isBrandingEnabled", "isBrandingEnabled", reader),
          pushNotificationVersion = pushNotificationVersion,
          cliqCustomIconsVersion = cliqCustomIconsVersion ?:
              throw Util.missingProperty("cliqCustomIconsVersion", "cliqCustomIconsVersion", reader),
          mobileDynamicConfigs = mobileDynamicConfigs ?:
              throw Util.missingProperty("mobileDynamicConfigs", "mobileDynamicConfigs", reader),
          networkAdapterConfigTable = networkAdapterConfigTable,
          isChatSummaryEnabled = isChatSummaryEnabled ?:
              throw Util.missingProperty("isChatSummaryEnabled", "isChatSummaryEnabled", reader),
          guidedConversationsEnabledIds = guidedConversationsEnabledIds ?:
              throw Util.missingProperty("guidedConversationsEnabledIds",
              "guidedConversationsEnabledIds", reader),
          stratusDownloadUrl = stratusDownloadUrl,
          payloadEncryptionEnabled = payloadEncryptionEnabled ?:
              throw Util.missingProperty("payloadEncryptionEnabled", "payloadEncryptionEnabled",
              reader),
          allConfigs = allConfigs!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // The parameter list repeats the constructor's 29 property types in order, using primitive
        // classes for the Boolean, Int and Long properties. It then adds the Int mask and Moshi's
        // DefaultConstructorMarker class, which together identify the Kotlin-generated defaults
        // constructor.
        @Suppress("UNCHECKED_CAST")
        constructorRef = ServiceConfigs::class.java.getDeclaredConstructor(String::class.java,
            Map::class.java, Boolean::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            String::class.java, ImageUrls::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Hashtable::class.java,
            String::class.java, MobileDynamicConfigs::class.java, Hashtable::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
            Boolean::class.javaPrimitiveType, ServiceConfigs.AllConfigs::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Stored only after a successful lookup; a failing getDeclaredConstructor throws out of
        // fromJson and leaves the cache empty for the next call.
        this.constructorRef = constructorRef
      }
      // The required properties are still checked here, because only allConfigs can be left out.
      // allConfigs is passed as null, and the set bit 28 in mask tells the generated constructor
      // to use its declared default instead. The trailing null fills the marker parameter.
      return constructorRef.newInstance(
          gifServer ?: throw Util.missingProperty("gifServer", "gifServer", reader),
          specialMentionHashMap,
          isSpeechDetectionEnabled ?: throw Util.missingProperty("isSpeechDetectionEnabled",
              "isSpeechDetectionEnabled", reader),
          avCliqDomain,
          isAvWmsMobileEnabled ?: throw Util.missingProperty("isAvWmsMobileEnabled",
              "isAvWmsMobileEnabled", reader),
          timeZoneVersion ?: throw Util.missingProperty("timeZoneVersion", "timeZoneVersion", reader),
          modifiedMessageSyncV2 ?: throw Util.missingProperty("modifiedMessageSyncV2",
              "modifiedMessageSyncV2", reader),
          lhsCustomizationAndroid ?: throw Util.missingProperty("lhsCustomizationAndroid",
              "lhsCustomizationAndroid", reader),
          udsUploadUrl,
          udsDownloadUrl,
          languageDetectionVersion ?: throw Util.missingProperty("languageDetectionVersion",
              "languageDetectionVersion", reader),
          wmsDomain,
          wmsSubDomain,
          imageUrls,
          restrictOneToOneChatEnabled ?: throw Util.missingProperty("restrictOneToOneChatEnabled",
              "restrictOneToOneChatEnabled", reader),
          isGroupCallGridViewEnabled ?: throw Util.missingProperty("isGroupCallGridViewEnabled",
              "isGroupCallGridViewEnabled", reader),
          webRTCFailForcedReconnectionThreshold ?:
              throw Util.missingProperty("webRTCFailForcedReconnectionThreshold",
              "webRTCFailForcedReconnectionThreshold", reader),
          isNewCallStyleNotificationEnabled ?: throw Util.missingProperty("isNewCallStyleNotificationEnabled",
              "isNewCallStyleNotificationEnabled", reader),
          isNewRtcConnectionFlowEnabled ?: throw Util.missingProperty("isNewRtcConnectionFlowEnabled",
              "isNewRtcConnectionFlowEnabled", reader),
          isBrandingEnabled ?:
              throw Util.missingProperty("isBrandingEnabled", "isBrandingEnabled", reader),
          pushNotificationVersion,
          cliqCustomIconsVersion ?: throw Util.missingProperty("cliqCustomIconsVersion",
              "cliqCustomIconsVersion", reader),
          mobileDynamicConfigs ?: throw Util.missingProperty("mobileDynamicConfigs",
              "mobileDynamicConfigs", reader),
          networkAdapterConfigTable,
          isChatSummaryEnabled ?: throw Util.missingProperty("isChatSummaryEnabled",
              "isChatSummaryEnabled", reader),
          guidedConversationsEnabledIds ?:
              throw Util.missingProperty("guidedConversationsEnabledIds",
              "guidedConversationsEnabledIds", reader),
          stratusDownloadUrl,
          payloadEncryptionEnabled ?: throw Util.missingProperty("payloadEncryptionEnabled",
              "payloadEncryptionEnabled", reader),
          allConfigs,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all 29 names in every call, one per property. Nullable properties go through their
   * nullable delegates, so whether a null appears in the output or its name is dropped follows the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ServiceConfigs?) {
    // The adapter itself is not null-aware; callers that need to write a null ServiceConfigs must
    // use the nullSafe() wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name call must come directly before its value write, because JsonWriter expects a name
    // to be followed by exactly one value.
    writer.beginObject()
    writer.name("gifServer")
    this.stringAdapter.toJson(writer, value_.gifServer)
    writer.name("specialMentionHashMap")
    this.nullableMapOfStringSpecialMentionHashAdapter.toJson(writer, value_.specialMentionHashMap)
    writer.name("isSpeechDetectionEnabled")
    this.booleanAdapter.toJson(writer, value_.isSpeechDetectionEnabled)
    writer.name("avCliqDomain")
    this.nullableStringAdapter.toJson(writer, value_.avCliqDomain)
    writer.name("isAvWmsMobileEnabled")
    this.booleanAdapter.toJson(writer, value_.isAvWmsMobileEnabled)
    writer.name("timeZoneVersion")
    this.intAdapter.toJson(writer, value_.timeZoneVersion)
    writer.name("modifiedMessageSyncV2")
    this.booleanAdapter.toJson(writer, value_.modifiedMessageSyncV2)
    writer.name("lhsCustomizationAndroid")
    this.booleanAdapter.toJson(writer, value_.lhsCustomizationAndroid)
    writer.name("udsUploadUrl")
    this.nullableStringAdapter.toJson(writer, value_.udsUploadUrl)
    writer.name("udsDownloadUrl")
    this.nullableStringAdapter.toJson(writer, value_.udsDownloadUrl)
    writer.name("languageDetectionVersion")
    this.intAdapter.toJson(writer, value_.languageDetectionVersion)
    writer.name("wmsDomain")
    this.nullableStringAdapter.toJson(writer, value_.wmsDomain)
    writer.name("wmsSubDomain")
    this.nullableStringAdapter.toJson(writer, value_.wmsSubDomain)
    writer.name("imageUrls")
    this.nullableImageUrlsAdapter.toJson(writer, value_.imageUrls)
    writer.name("restrictOneToOneChatEnabled")
    this.booleanAdapter.toJson(writer, value_.restrictOneToOneChatEnabled)
    writer.name("isGroupCallGridViewEnabled")
    this.booleanAdapter.toJson(writer, value_.isGroupCallGridViewEnabled)
    writer.name("webRTCFailForcedReconnectionThreshold")
    this.longAdapter.toJson(writer, value_.webRTCFailForcedReconnectionThreshold)
    writer.name("isNewCallStyleNotificationEnabled")
    this.booleanAdapter.toJson(writer, value_.isNewCallStyleNotificationEnabled)
    writer.name("isNewRtcConnectionFlowEnabled")
    this.booleanAdapter.toJson(writer, value_.isNewRtcConnectionFlowEnabled)
    writer.name("isBrandingEnabled")
    this.booleanAdapter.toJson(writer, value_.isBrandingEnabled)
    // pushNotificationVersion and networkAdapterConfigTable are written through the same Hashtable
    // delegate used to read them, so both directions share one element conversion.
    writer.name("pushNotificationVersion")
    this.nullableHashtableOfNullableAnyNullableAnyAdapter.toJson(writer,
        value_.pushNotificationVersion)
    writer.name("cliqCustomIconsVersion")
    this.stringAdapter.toJson(writer, value_.cliqCustomIconsVersion)
    writer.name("mobileDynamicConfigs")
    this.mobileDynamicConfigsAdapter.toJson(writer, value_.mobileDynamicConfigs)
    writer.name("networkAdapterConfigTable")
    this.nullableHashtableOfNullableAnyNullableAnyAdapter.toJson(writer,
        value_.networkAdapterConfigTable)
    writer.name("isChatSummaryEnabled")
    this.booleanAdapter.toJson(writer, value_.isChatSummaryEnabled)
    writer.name("guidedConversationsEnabledIds")
    this.booleanAdapter.toJson(writer, value_.guidedConversationsEnabledIds)
    writer.name("stratusDownloadUrl")
    this.nullableStringAdapter.toJson(writer, value_.stratusDownloadUrl)
    writer.name("payloadEncryptionEnabled")
    this.booleanAdapter.toJson(writer, value_.payloadEncryptionEnabled)
    // allConfigs is always written, and since fromJson accepts a missing key by falling back to
    // the default, output from this method can be read back either way.
    writer.name("allConfigs")
    this.allConfigsAdapter.toJson(writer, value_.allConfigs)
    // Closes the object opened by beginObject. An exception from a delegate above leaves the
    // writer mid-object.
    writer.endObject()
  }
}
