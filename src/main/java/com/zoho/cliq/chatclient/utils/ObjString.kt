/*
 * Holds a group of settings parsed from JSON by Gson, which matches each @SerializedName key to a
 * Kotlin property. Many keys contain hyphens or underscores. Most values arrive as raw strings,
 * and two keys map to nested objects of their own types.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves its property null. Only
 * dndSettings has a default value. That default applies only when Kotlin code calls the
 * constructor, because Gson may create the object without running it.
 */
data class ObjString(
    @SerializedName("call-feedback-dialog")
    val callFeedbackDialog: String?,
    @SerializedName("dndsettings")
    val dndSettings: DndSettings? = null,
    @SerializedName("featurediscovery-steps-android")
    val featurediscoveryStepsAndroid: String?,
    @SerializedName("featurediscovery-steps-ios")
    val featurediscoveryStepsIos: String?,
    @SerializedName("firstloginmobile")
    val firstloginmobile: String?,
    @SerializedName("hidden_chatlets_product")
    val hiddenChatletsProduct: String?,
    @SerializedName("media-av-android")
    val mediaAvAndroid: String?,
    @SerializedName("media-av-ios")
    val mediaAvIos: String?,
    @SerializedName("mobileapp-android")
    val mobileappAndroid: String?,
    @SerializedName("mobileapp-ios")
    val mobileappIos: String?,
    @SerializedName("mobileapp-windows")
    val mobileappWindows: String?,
    @SerializedName("nightmode")
    val nightmode: String?,
    @SerializedName("notification")
    val notification: Notification?,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("rating-ios")
    val ratingIos: String?,
    @SerializedName("storage-clear")
    val storageClear: String?,
    @SerializedName("threads_listing_type")
    val threadsListingType: String?,
    @SerializedName("user_read_reciept")
    val userReadReciept: String?
)
