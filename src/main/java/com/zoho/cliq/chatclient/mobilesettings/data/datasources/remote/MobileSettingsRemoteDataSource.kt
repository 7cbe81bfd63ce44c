/*
 * Wraps five remote calls for mobile preferences, the auto-responder and OAuth token
 * introspection, and each one follows the same path: build a URL for the user, call a method on
 * RetrofitBuilder.mainService, and wrap the response. A successful response becomes
 * APIResult.success with its code, body and headers. A non-successful one becomes APIResult.error
 * carrying the error body parsed through RetrofitBuilder.gson. Anything thrown becomes an error
 * result holding the exception and the last seen HTTP code, or -1. The only state is a per-call
 * local holding the last response, so calls share nothing and need no order.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.intValue
import com.zoho.cliq.chatclient.ktx.getOauthToken
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses.MobilePreferences
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.data.datasources.local.requests.DNDQuietSettings
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * A stateless singleton. Every call switches to Dispatchers.IO and returns an APIResult instead of
 * letting exceptions escape, except that cancellation propagates.
 */
object MobileSettingsRemoteDataSource {

    /**
     * Sends the user's zuid to getmobilepreferences.api under the app network URL. The success
     * body is typed as a nullable list, so callers must handle a null body as well as an empty
     * list.
     */
    suspend fun getMobilePreferences(cliqUser: CliqUser): APIResult<List<MobilePreferences>?, Any> {
        // Kept outside the call so a failure can still report the HTTP status
        var lastResponse: Response<*>? = null
        return try {
            // The request, the success check and the error-body parse all run inside this block,
            // so an exception from any of them lands in the catch below.
            withContext(Dispatchers.IO) {
                val response =
                    RetrofitBuilder.mainService.getMobilePreferences(
                        "${URLConstants.getAppNetworkUrl(cliqUser)}/getmobilepreferences.api",
                        cliqUser.zuid
                    ).also { lastResponse = it }
                if (response.isSuccessful) {
                    return@withContext APIResult.success(
                        response.code(),
                        response.body(),
                        response.headers()
                    )
                }
                // Gson returns null for a null string, so a missing error body gives a null
                // payload. A body that is not JSON makes fromJson throw, and the catch then
                // reports the real status code. For example, a 502 HTML page yields error(502,
                // null, null, null, exception).
                return@withContext APIResult.error(
                    response.code(), RetrofitBuilder.gson.fromJson(
                        response.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    ), headers = response.headers()
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // lastResponse is null when the failure came before any response, such as a connection
            // error, so the code is -1. If the response arrived and a later step threw, the code
            // is that response's status.
            return APIResult.error(lastResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Every setting is optional, and only the ones supplied are sent as form parameters, so one
     * call can update a single preference without touching the others. String settings are dropped
     * when they are null or empty. Numeric and Boolean settings are dropped only when they are
     * null. At least one setting must survive, or the call fails before any request is made.
     */
    suspend fun updateMobilePreferences(
        cliqUser: CliqUser,
        notificationSettings: String? = null,
        threadListingType: String? = null,
        unreadSummaryType: String? = null,
        language: String? = null,
        showProbablePresence:Boolean?=null,
        showCallFeedbackDialog:Boolean?=null,
        readReceiptsEnabled:Boolean?=null,
        nightMode: String? = null,
        mobileAppAndroid:Int?=null,
        cliqRating:Long?=null,
        conferenceThemeId: String? = null,
        quietHours: String? = null,
        quietDays: String? = null,
        mediaAutoDownload: Triple<Int, Int, Int>? = null,
        saveToGallerySettings: Triple<Int?, Int?, Int?>? = null,
        emojiSkinTone: Int? = null,
        setProfileShown: Boolean? = null,
        featureDiscoverySteps: String? = null,
        ): APIResult<Unit?, Any> {
        var lastResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                // Each key is added at most once. The key spellings here are exactly what the
                // server receives, so renaming one changes the request.
                val parameters = mutableMapOf<String, String>().apply {
                    if (!notificationSettings.isNullOrEmpty()) {
                        put("notification", notificationSettings)
                    }
                    if (!threadListingType.isNullOrEmpty()) {
                        put("threads_listing_type", threadListingType)
                    }
                    if (!unreadSummaryType.isNullOrEmpty()) {
                        put("unread_summary", unreadSummaryType)
                    }
                    if (!language.isNullOrEmpty()) {
                        put("cliq_language_android", language)
                    }
                    if (showProbablePresence != null) {
                        // Booleans go through intValue, so they are sent as numbers, not
                        // "true"/"false".
                        put("show_probable_presence", showProbablePresence.intValue.toString())
                    }
                    if (showCallFeedbackDialog != null) {
                        put("call-feedback-dialog", showCallFeedbackDialog.intValue.toString())
                    }
                    if (readReceiptsEnabled != null) {
                        put("read_reciept", readReceiptsEnabled.intValue.toString())
                    }
                    // Unlike the other strings, quietHours and quietDays are only null-checked. An
                    // empty string still produces a dnd entry, serialised together with the other
                    // value as one JSON string.
                    if (quietHours != null || quietDays != null) {
                        val dndJson = DNDQuietSettings(quietDays = quietDays, quietHours = quietHours)
                        val jsonString = RetrofitBuilder.gson.toJson(dndJson)
                        put("dnd", jsonString)
                    }
                    if (!nightMode.isNullOrEmpty()) {
                        put("nightmode", nightMode)
                    }
                    if (!conferenceThemeId.isNullOrEmpty()) {
                        put("conference_theme", conferenceThemeId)
                    }
                    if (mobileAppAndroid != null) {
                        // Sent as its decimal text, so 0 and negative values are sent too.
                        put("mobileapp-android", mobileAppAndroid.toString())
                    }
                    if (cliqRating != null) {
                        put("cliqrating", cliqRating.toString())
                    }
                    if (mediaAutoDownload != null) {
                        // All three counts are always present, as strings. For example, Triple(1,
                        // 0, 2) is sent as {"images":"1","videos":"0","others":"2"}.
                        put("media_auto_download_android", JSONObject().apply {
                            put("images", mediaAutoDownload.first.toString())
                            put("videos", mediaAutoDownload.second.toString())
                            put("others", mediaAutoDownload.third.toString())
                        }.toString())
                    }
                    if (saveToGallerySettings != null) {
                        // A null component leaves its key out of the object. Triple(null, null,
                        // null) still sends "{}", which also counts toward the non-empty check
                        // below.
                        put("media_to_gallery_android", JSONObject().apply {
                            saveToGallerySettings.first?.let { put("images", it.toString()) }
                            saveToGallerySettings.second?.let { put("videos", it.toString()) }
                            saveToGallerySettings.third?.let { put("camera_captures", it.toString()) }
                        }.toString())
                    }
                    if (emojiSkinTone != null) {
                        put("emojiskintone", emojiSkinTone.toString())
                    }
                    if (setProfileShown != null) {
                        put("set_user_profile", setProfileShown.intValue.toString())
                    }
                    if (!featureDiscoverySteps.isNullOrEmpty()) {
                        put("featurediscovery-steps-android", featureDiscoverySteps)
                    }
                }.toMap()

                // With no setting supplied this throws IllegalStateException. The catch turns it
                // into an error result with code -1, because lastResponse is never set.
                check(parameters.isNotEmpty()) { "settings param cannot be empty" }

                val response =
                    RetrofitBuilder.mainService.updateMobileSettings(
                        "${URLConstants.getAppNetworkUrl(cliqUser)}/updatemobilesettings.api",
                        cliqUser.zuid,
                        parameters
                    ).also { lastResponse = it }
                if (response.isSuccessful) {
                    // The success body is Unit?, so a caller learns only the status and headers
                    // from an update.
                    return@withContext APIResult.success(response.code(), response.body(), response.headers())
                }

                return@withContext APIResult.error(
                    response.code(),
                    RetrofitBuilder.gson.fromJson(
                        response.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    ),
                    headers = response.headers()
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return APIResult.error(lastResponse?.code() ?: -1, null, null, null, e)
        }
    }


    /**
     * Reads the current auto-response data from MobileSettingsRepository on the IO dispatcher and
     * sends it as a JSON request body. Error bodies are parsed into APIErrorResponse rather than
     * Any.
     */
    suspend fun updateAutoResponse(cliqUser: CliqUser): APIResult<Unit?, APIErrorResponse> {
        var lastResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                // The repository is read at call time, so the request carries whatever it holds at
                // that moment, not a snapshot taken by the caller.
                val autoResponseData = MobileSettingsRepository.getAutoResponseData(cliqUser)
                val response =
                    RetrofitBuilder.mainService.updateAutoResponse(
                        URLConstants.getResolvedUrl(cliqUser,"api/v2/settings/autoresponder"),
                        cliqUser.zuid,
                        "$autoResponseData".toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    ).also { lastResponse = it }
                if (response.isSuccessful) {
                    return@withContext APIResult.success(
                        response.code(),
                        response.body(),
                        response.headers()
                    )
                }
                return@withContext APIResult.error(
                    response.code(),
                    RetrofitBuilder.gson.fromJson(
                        response.errorBody()?.charStream()?.readText(),
                        APIErrorResponse::class.java
                    ),
                    headers = response.headers()
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return APIResult.error(lastResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Fetches the auto-responder settings and returns the raw ResponseBody without parsing it.
     * Reading and decoding the body is left to the caller.
     */
    suspend fun getAutoResponse(cliqUser: CliqUser): APIResult<ResponseBody?, APIErrorResponse> {
        var lastResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val response =
                    RetrofitBuilder.mainService.getAutoResponse(
                        URLConstants.getResolvedUrl(cliqUser,"api/v2/settings/autoresponder"),
                        cliqUser.zuid
                    ).also { lastResponse = it }
                // Any successful status counts as success, so the body may still be empty or null
                // here.
                if (response.isSuccessful) {
                    return@withContext APIResult.success(
                        response.code(),
                        response.body(),
                        response.headers()
                    )
                }
                return@withContext APIResult.error(
                    response.code(),
                    RetrofitBuilder.gson.fromJson(
                        response.errorBody()?.charStream()?.readText(),
                        APIErrorResponse::class.java
                    ),
                    headers = response.headers()
                )
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return APIResult.error(lastResponse?.code() ?: -1, null, null, null, e)
        }
    }

    /**
     * Asks the accounts server to introspect the user's current access token. It appends
     * token_type_hint and token as a query string to the oauth/v2/introspect path on the accounts
     * URL.
     */
    suspend fun introspect(
        cliqUser: CliqUser
    ): APIResult<ResponseBody?, Any> {
        var lastResponse: Response<*>? = null
        return try {
            withContext(Dispatchers.IO) {
                val params = mutableMapOf<String, String>()
                params.put("token_type_hint", "access_token")
                // When the user has no OAuth token, an empty token is sent instead of skipping the
                // call, so the server's answer decides the result.
                params.put("token", cliqUser.getOauthToken() ?: "")
                // A read-only copy of the parameters is passed to NetworkingUtil.getQueryString,
                // which builds the string appended to the path.
                val queryParams = params.toMap()
                val response =
                    RetrofitBuilder.mainService.introspect(
                        "${URLConstants.getAccountsUrl(cliqUser)}/oauth/v2/introspect${
                            NetworkingUtil.getQueryString(
                                queryParams
                            )
                        }",
                        cliqUser.zuid
                    ).also { lastResponse = it }
                if (response.isSuccessful) {
                    return@withContext APIResult.success(
                        response.code(),
                        response.body(),
                        response.headers()
                    )
                }

                // As with the preference calls, the error payload is untyped. A body that is not
                // JSON throws and is reported through the catch with the response's status code.
                return@withContext APIResult.error(
                    response.code(), RetrofitBuilder.gson.fromJson(
                        response.errorBody()?.charStream()?.readText(),
                        Any::class.java
                    ), headers = response.headers()
                )
            }
        } catch (e: Throwable) {
            // The check must come before logging, so a cancelled call is neither logged as a
            // failure nor turned into an error result.
            if (e is CancellationException) throw e
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return APIResult.error(lastResponse?.code() ?: -1, null, null, null, e)
        }
    }
}
