/*
 * Reads and writes the JSON object of mobile settings as an ObjString through Moshi. The
 * constructor obtains one Moshi adapter per value type, and fromJson and toJson share them; the
 * String adapter serves every text field. fromJson matches each key by its index in the options
 * table, keeps values in locals, and tracks in a bitmask whether the parameters at positions 1 and
 * 19 were read. When both were read, the Kotlin constructor is called directly. Otherwise a
 * default-argument constructor, found by reflection and cached in constructorRef, supplies the
 * missing defaults. toJson writes all 26 keys in table order.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The given Moshi must be able to build adapters for DndSettings, Notification,
 * MediaToGalleryAndroid and MediaAutoDownloadAndroid, because they are requested while this object
 * is constructed.
 */
class ObjStringJsonAdapter(
      moshi: Moshi
) : JsonAdapter<ObjString>() {
  /**
   * The position of each name is the index selectName returns, so this list must stay in step with
   * the when branches in fromJson. Inserting a key in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("call-feedback-dialog",
      "dndsettings", "featurediscovery-steps-android", "featurediscovery-steps-ios",
      "firstloginmobile", "hidden_chatlets_product", "media-av-android", "media-av-ios",
      "mobileapp-android", "mobileapp-ios", "mobileapp-windows", "nightmode", "av_speech_detection",
      "notification", "rating", "rating-ios", "storage-clear", "threads_listing_type",
      "user_read_reciept", "show_probable_presence", "unread_summary", "cliq_language_android",
      "conference_theme", "set_user_profile", "media_to_gallery_android",
      "media_auto_download_android")

  /**
   * One instance handles every String-typed field in both directions. The name passed here does
   * not limit which fields use it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "callFeedbackDialog")

  private val nullableDndSettingsAdapter: JsonAdapter<DndSettings?> =
      moshi.adapter(DndSettings::class.java, emptySet(), "dndSettings")

  private val nullableNotificationAdapter: JsonAdapter<Notification?> =
      moshi.adapter(Notification::class.java, emptySet(), "notification")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null reads as null
   * instead of failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "showProbablePresence")

  private val nullableMediaToGalleryAndroidAdapter: JsonAdapter<MediaToGalleryAndroid?> =
      moshi.adapter(MediaToGalleryAndroid::class.java, emptySet(), "mediaToGallery")

  private val nullableMediaAutoDownloadAndroidAdapter: JsonAdapter<MediaAutoDownloadAndroid?> =
      moshi.adapter(MediaAutoDownloadAndroid::class.java, emptySet(), "mediaAutoDownload")

  @Volatile
  private var constructorRef: Constructor<ObjString>? = null

  /**
   * Capacity 31 is exactly the length of GeneratedJsonAdapter(ObjString), so the builder never has
   * to grow.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("ObjString").append(')')
  }

  /**
   * A key that is absent leaves its local at null, a repeated key keeps its last value, and the
   * reader must be positioned at the start of an object.
   */
  override fun fromJson(reader: JsonReader): ObjString {
    var callFeedbackDialog: String? = null
    var dndSettings: DndSettings? = null
    var featurediscoveryStepsAndroid: String? = null
    var featurediscoveryStepsIos: String? = null
    var firstloginmobile: String? = null
    var hiddenChatletsProduct: String? = null
    var mediaAvAndroid: String? = null
    var mediaAvIos: String? = null
    var mobileappAndroid: String? = null
    var mobileappIos: String? = null
    var mobileappWindows: String? = null
    var nightmode: String? = null
    var avSpeechDetection: String? = null
    var notification: Notification? = null
    var rating: String? = null
    var ratingIos: String? = null
    var storageClear: String? = null
    var threadsListingType: String? = null
    var userReadReciept: String? = null
    var showProbablePresence: Int? = null
    var unreadSummary: String? = null
    var cliqLanguageAndroid: String? = null
    var conferenceTheme: String? = null
    var setUserProfile: String? = null
    var mediaToGalleryAndroid: MediaToGalleryAndroid? = null
    var mediaAutoDownloadAndroid: MediaAutoDownloadAndroid? = null
    // All 32 bits start set, which asks for defaults. Only branch 1 clears bit 1 and only branch
    // 19 clears bit 19. Example: with only dndsettings present, -1 and 0xfffffffd gives
    // 0xfffffffd, which is not 0xfff7fffd. The reflective path then runs, and bit 19 still
    // requests showProbablePresence's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with the prebuilt options and returns its index, or -1
      // for a name not in the table.
      when (reader.selectName(options)) {
        0 -> callFeedbackDialog = nullableStringAdapter.fromJson(reader)
        1 -> {
          dndSettings = nullableDndSettingsAdapter.fromJson(reader)
          // The bit is cleared even when the value is a JSON null, so an explicit null is passed
          // through instead of the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> featurediscoveryStepsAndroid = nullableStringAdapter.fromJson(reader)
        3 -> featurediscoveryStepsIos = nullableStringAdapter.fromJson(reader)
        4 -> firstloginmobile = nullableStringAdapter.fromJson(reader)
        5 -> hiddenChatletsProduct = nullableStringAdapter.fromJson(reader)
        6 -> mediaAvAndroid = nullableStringAdapter.fromJson(reader)
        7 -> mediaAvIos = nullableStringAdapter.fromJson(reader)
        8 -> mobileappAndroid = nullableStringAdapter.fromJson(reader)
        9 -> mobileappIos = nullableStringAdapter.fromJson(reader)
        10 -> mobileappWindows = nullableStringAdapter.fromJson(reader)
        11 -> nightmode = nullableStringAdapter.fromJson(reader)
        12 -> avSpeechDetection = nullableStringAdapter.fromJson(reader)
        13 -> notification = nullableNotificationAdapter.fromJson(reader)
        14 -> rating = nullableStringAdapter.fromJson(reader)
        15 -> ratingIos = nullableStringAdapter.fromJson(reader)
        16 -> storageClear = nullableStringAdapter.fromJson(reader)
        17 -> threadsListingType = nullableStringAdapter.fromJson(reader)
        18 -> userReadReciept = nullableStringAdapter.fromJson(reader)
        19 -> {
          showProbablePresence = nullableIntAdapter.fromJson(reader)
          // Bit 19 matches this parameter's place in the constructor signature below, where it is
          // the twentieth type. As with bit 1, reading a null still counts as present.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> unreadSummary = nullableStringAdapter.fromJson(reader)
        21 -> cliqLanguageAndroid = nullableStringAdapter.fromJson(reader)
        22 -> conferenceTheme = nullableStringAdapter.fromJson(reader)
        23 -> setUserProfile = nullableStringAdapter.fromJson(reader)
        24 -> mediaToGalleryAndroid = nullableMediaToGalleryAndroidAdapter.fromJson(reader)
        25 -> mediaAutoDownloadAndroid = nullableMediaAutoDownloadAndroidAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects and arrays included, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so a caller reading an enclosing document continues after this
    // object.
    reader.endObject()
    // 0xfff7fffd is -1 with bits 1 and 19 cleared, so this holds only when both dndsettings and
    // show_probable_presence appeared.
    if (mask0 == 0xfff7fffd.toInt()) {
      // Every parameter with a default value was read, so construct directly
      // without a reflective call
      return ObjString(
          callFeedbackDialog = callFeedbackDialog,
          dndSettings = dndSettings,
          featurediscoveryStepsAndroid = featurediscoveryStepsAndroid,
          featurediscoveryStepsIos = featurediscoveryStepsIos,
          firstloginmobile = firstloginmobile,
          hiddenChatletsProduct = hiddenChatletsProduct,
          mediaAvAndroid = mediaAvAndroid,
          mediaAvIos = mediaAvIos,
          mobileappAndroid = mobileappAndroid,
          mobileappIos = mobileappIos,
          mobileappWindows = mobileappWindows,
          nightmode = nightmode,
          avSpeechDetection = avSpeechDetection,
          notification = notification,
          rating = rating,
          ratingIos = ratingIos,
          storageClear = storageClear,
          threadsListingType = threadsListingType,
          userReadReciept = userReadReciept,
          showProbablePresence = showProbablePresence,
          unreadSummary = unreadSummary,
          cliqLanguageAndroid = cliqLanguageAndroid,
          conferenceTheme = conferenceTheme,
          setUserProfile = setUserProfile,
          mediaToGallery = mediaToGalleryAndroid,
          mediaAutoDownload = mediaAutoDownloadAndroid
      )
    }
    // The parameter types are the 26 properties in constructor order, then an int mask and the
    // marker type. This is the shape of the constructor Kotlin generates for default arguments.
    // Changing ObjString's constructor means editing this list and the newInstance arguments
    // together.
    val constructorRef = this.constructorRef ?:
        ObjString::class.java.getDeclaredConstructor(String::class.java, DndSettings::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Notification::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, java.lang.Integer::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, MediaToGalleryAndroid::class.java,
        MediaAutoDownloadAndroid::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor so later calls skip the reflective search.
          this.constructorRef = it}
    // mask0 tells the constructor which parameters to replace with their defaults, and the
    // trailing null fills the marker slot.
    return constructorRef.newInstance(
        callFeedbackDialog,
        dndSettings,
        featurediscoveryStepsAndroid,
        featurediscoveryStepsIos,
        firstloginmobile,
        hiddenChatletsProduct,
        mediaAvAndroid,
        mediaAvIos,
        mobileappAndroid,
        mobileappIos,
        mobileappWindows,
        nightmode,
        avSpeechDetection,
        notification,
        rating,
        ratingIos,
        storageClear,
        threadsListingType,
        userReadReciept,
        showProbablePresence,
        unreadSummary,
        cliqLanguageAndroid,
        conferenceTheme,
        setUserProfile,
        mediaToGalleryAndroid,
        mediaAutoDownloadAndroid,
        mask0,
          /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Every key is written on every call, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: ObjString?) {
    if (value_ == null) {
      // Throws instead of writing null because this adapter expects a present object; nullSafe()
      // wraps it to accept null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each pair writes a name and then its value. A null value goes to the writer, which keeps or
    // drops the pair according to its serializeNulls setting.
    writer.name("call-feedback-dialog")
    nullableStringAdapter.toJson(writer, value_.callFeedbackDialog)
    writer.name("dndsettings")
    nullableDndSettingsAdapter.toJson(writer, value_.dndSettings)
    writer.name("featurediscovery-steps-android")
    nullableStringAdapter.toJson(writer, value_.featurediscoveryStepsAndroid)
    writer.name("featurediscovery-steps-ios")
    nullableStringAdapter.toJson(writer, value_.featurediscoveryStepsIos)
    writer.name("firstloginmobile")
    nullableStringAdapter.toJson(writer, value_.firstloginmobile)
    writer.name("hidden_chatlets_product")
    nullableStringAdapter.toJson(writer, value_.hiddenChatletsProduct)
    writer.name("media-av-android")
    nullableStringAdapter.toJson(writer, value_.mediaAvAndroid)
    writer.name("media-av-ios")
    nullableStringAdapter.toJson(writer, value_.mediaAvIos)
    writer.name("mobileapp-android")
    nullableStringAdapter.toJson(writer, value_.mobileappAndroid)
    writer.name("mobileapp-ios")
    nullableStringAdapter.toJson(writer, value_.mobileappIos)
    writer.name("mobileapp-windows")
    nullableStringAdapter.toJson(writer, value_.mobileappWindows)
    writer.name("nightmode")
    nullableStringAdapter.toJson(writer, value_.nightmode)
    writer.name("av_speech_detection")
    nullableStringAdapter.toJson(writer, value_.avSpeechDetection)
    writer.name("notification")
    nullableNotificationAdapter.toJson(writer, value_.notification)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("rating-ios")
    nullableStringAdapter.toJson(writer, value_.ratingIos)
    writer.name("storage-clear")
    nullableStringAdapter.toJson(writer, value_.storageClear)
    writer.name("threads_listing_type")
    nullableStringAdapter.toJson(writer, value_.threadsListingType)
    writer.name("user_read_reciept")
    nullableStringAdapter.toJson(writer, value_.userReadReciept)
    writer.name("show_probable_presence")
    // Written through the boxed Integer adapter, so a null here does not fail.
    nullableIntAdapter.toJson(writer, value_.showProbablePresence)
    writer.name("unread_summary")
    nullableStringAdapter.toJson(writer, value_.unreadSummary)
    writer.name("cliq_language_android")
    nullableStringAdapter.toJson(writer, value_.cliqLanguageAndroid)
    writer.name("conference_theme")
    nullableStringAdapter.toJson(writer, value_.conferenceTheme)
    writer.name("set_user_profile")
    nullableStringAdapter.toJson(writer, value_.setUserProfile)
    // The property is named mediaToGallery, but its key keeps the _android suffix so it matches
    // the name read back at index 24.
    writer.name("media_to_gallery_android")
    nullableMediaToGalleryAndroidAdapter.toJson(writer, value_.mediaToGallery)
    writer.name("media_auto_download_android")
    nullableMediaAutoDownloadAndroidAdapter.toJson(writer, value_.mediaAutoDownload)
    // Closes the object opened by beginObject; the writer must not be used for this object after
    // this call.
    writer.endObject()
  }
}
