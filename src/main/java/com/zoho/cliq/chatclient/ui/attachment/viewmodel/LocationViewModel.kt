/*
 * Fetches places near a coordinate from the geolocations endpoint on the IO dispatcher. The HTTP
 * client's success or failure is turned into a Kotlin Result that holds the parsed JSON.
 */
package com.zoho.cliq.chatclient.ui.attachment.viewmodel

import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LocationViewModel @Inject constructor() : ViewModel() {

    suspend fun getNearbyPlaces(
        cliqUser: CliqUser,
        latitude: Double,
        longitude: Double,
        proximityRadius: Int,
        rankBy: String
    ): Result<JSONObject> = withContext(Dispatchers.IO) {
        val url = URLConstants.getResolvedUrl(cliqUser, "api/v2/geolocations")
        // Every query value is sent as a string, and the source is always the same.
        val params = mapOf(
            "lat" to latitude.toString(),
            "lon" to longitude.toString(),
            "radius" to proximityRadius.toString(),
            "rankBy" to rankBy,
            "source" to "gmaps"
        )
        val headers = mapOf(
            "X-Internal-Cliq-Zuid" to cliqUser.zuid,
            "X-XHR-Exception" to "true"
        )

        when (val result = CliqHttpClient.makeGetRequest(cliqUser, url, params, headers)) {
            is CliqHttResult.Success -> {
                // JSONObject throws if the body is not a JSON object. Because nothing catches it
                // here, that exception reaches the caller rather than becoming a failure Result.
                Result.success(JSONObject(result.response))
            }
            is CliqHttResult.Failure -> {
                // A failure that has no exception gets a generic one, so the Result always carries
                // a throwable.
                Result.failure(result.exception ?: Exception("Network request failed"))
            }
        }
    }
}
