package com.zoho.cliq.chatclient.mobilesettings

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every update posts to the same endpoint and differs only in the single form key sent.
 */
object MobileSettingsRemoteDataSource {

    /**
     * @return the result carries no data. Relevant response code must be checked in code.
     */
    suspend fun updateNotificationSettings(
        cliqUser: CliqUser,
        notificationSettings: String,
    ): APIResult<Unit, Any> = makeApiCall {
        val hashMap = mutableMapOf("notification" to notificationSettings)

        RetrofitBuilder.mainService.updateMobileSettings(
            URLConstants.getAppNetworkUrl(cliqUser) + "/updatemobilesettings.api",
            cliqUser.zuid,
            hashMap
        )
    }

    /**
     * @return the result carries no data. Relevant response code must be checked in code.
     */
    suspend fun updateThreadListing(
        cliqUser: CliqUser,
        threadListingType: String,
    ): APIResult<Unit, Any> = makeApiCall {
        val hashMap = mutableMapOf("threads_listing_type" to threadListingType)

        RetrofitBuilder.mainService.updateMobileSettings(
            URLConstants.getAppNetworkUrl(cliqUser) + "/updatemobilesettings.api",
            cliqUser.zuid,
            hashMap
        )
    }

    /**
     * @return the result carries no data. Relevant response code must be checked in code.
     */
    suspend fun updateUnreadSummary(
        cliqUser: CliqUser,
        unreadSummaryType: String,
    ): APIResult<Unit, Any> = makeApiCall {
        val hashMap = mutableMapOf("unread_summary" to unreadSummaryType)

        RetrofitBuilder.mainService.updateMobileSettings(
            URLConstants.getAppNetworkUrl(cliqUser) + "/updatemobilesettings.api",
            cliqUser.zuid,
            hashMap
        )
    }

    /**
     * Like the others, the result carries no data.
     */
    suspend fun updateLanguage(
        cliqUser: CliqUser,
        language: String,
    ): APIResult<Unit, Any> = makeApiCall {
        val hashMap = mutableMapOf("cliq_language_android" to language)

        RetrofitBuilder.mainService.updateMobileSettings(
            URLConstants.getAppNetworkUrl(cliqUser) + "/updatemobilesettings.api",
            cliqUser.zuid,
            hashMap
        )
    }

    // Runs the call on the IO dispatcher; any failure is logged and turned into an error result with code -1.
    private suspend inline fun <reified ResultType, reified ErrorType>
            makeApiCall(
        crossinline block: suspend () -> Response<ResultType>,
    ): APIResult<ResultType, ErrorType> {
        return try {
            // The whole block, including building the URL, runs on the IO
            // dispatcher, so these methods can be called from the main thread.
            withContext(Dispatchers.IO) {
                val response = block()

                if (response.isSuccessful) {
                    // For Unit results the body is not relied on; callers check the response code.
                    APIResult.success<ResultType, ErrorType>(
                        responseCode = response.code(),
                        data = response.body()
                    )
                } else {
                    // A non-2xx reply keeps its HTTP status code; the error body is not read.
                    APIResult.error<ResultType, ErrorType>(
                        response.code(), null, null
                    )
                }
            }
        } catch (t: Throwable) {
            // Any throwable ends here, so callers get code -1 rather than an exception. -1 never collides with an
            // HTTP status.
            Log.e("ChatApp", Log.getStackTraceString(t))
            APIResult.error<ResultType, ErrorType>(-1, null, null)
        }
    }
}
