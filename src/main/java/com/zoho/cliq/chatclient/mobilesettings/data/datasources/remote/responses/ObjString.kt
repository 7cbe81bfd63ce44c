/*
 * Holds one mobile settings response object that Moshi parses from JSON, mapping each wire key to
 * a Kotlin property, mostly as raw strings, with a few nested setting objects and one integer.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ObjString(
    @Json(name = "call-feedback-dialog") val callFeedbackDialog: String?,
    @Json(name = "dndsettings") val dndSettings: DndSettings? = null,
    @Json(name = "featurediscovery-steps-android") val featurediscoveryStepsAndroid: String?,
    @Json(name = "featurediscovery-steps-ios") val featurediscoveryStepsIos: String?,
    @Json(name = "firstloginmobile") val firstloginmobile: String?,
    @Json(name = "hidden_chatlets_product") val hiddenChatletsProduct: String?,
    @Json(name = "media-av-android") val mediaAvAndroid: String?,
    @Json(name = "media-av-ios") val mediaAvIos: String?,
    @Json(name = "mobileapp-android") val mobileappAndroid: String?,
    @Json(name = "mobileapp-ios") val mobileappIos: String?,
    @Json(name = "mobileapp-windows") val mobileappWindows: String?,
    @Json(name = "nightmode") val nightmode: String?,
    @Json(name = "av_speech_detection") val avSpeechDetection: String?,
    @Json(name = "notification") val notification: Notification?,
    @Json(name = "rating") val rating: String?,
    @Json(name = "rating-ios") val ratingIos: String?,
    @Json(name = "storage-clear") val storageClear: String?,
    @Json(name = "threads_listing_type") val threadsListingType: String?,
    @Json(name = "user_read_reciept") val userReadReciept: String?,
    @Json(name = "show_probable_presence") val showProbablePresence: Int? = null,
    @Json(name = "unread_summary") val unreadSummary: String?,
    @Json(name = "cliq_language_android") val cliqLanguageAndroid: String?,
    @Json(name = "conference_theme") val conferenceTheme: String?,
    @Json(name = "set_user_profile") val setUserProfile: String?,
    @Json(name = "media_to_gallery_android") val mediaToGallery: MediaToGalleryAndroid?,
    @Json(name = "media_auto_download_android") val mediaAutoDownload: MediaAutoDownloadAndroid?
)
