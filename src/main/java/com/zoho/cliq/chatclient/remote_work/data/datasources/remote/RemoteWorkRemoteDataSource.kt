/*
 * Wraps the remote-work HTTP endpoints (check-in, check-out, attendance details, status updates,
 * timed statuses and profile photo removal) as suspend functions that each return an APIResult.
 * Each function builds its endpoint URL from the user's app network URL, then passes the user's
 * zuid to the matching RetrofitBuilder.remoteWorkService call on Dispatchers.IO. The Response
 * becomes a success carrying the status code and body, or an error carrying the code and the error
 * body parsed by Gson. Any throwable raised along the way is logged and reported as an error with
 * code -1 and no payload, so callers receive a result instead of an exception. The object keeps no
 * state of its own; shared configuration comes from RetrofitBuilder and URLConstants.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests.GeoLocation
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests.UpdateStatusRequest
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.CheckInOut
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.RemoteWork
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Statuses
import com.zoho.cliq.chatclient.remote_work.domain.entities.GeoLocationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

object RemoteWorkRemoteDataSource {

    /**
     * Location is optional: with the default null, the service call receives a null geoLocation
     * argument.
     */
    suspend fun remoteCheckIn(
        cliqUser: CliqUser,
        location: GeoLocationData? = null
    ): APIResult<CheckInOut?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                // Maps the domain location to the request model, field for field, in accuracy,
                // latitude, longitude order.
                val geoLocation = location?.let {
                    GeoLocation(it.accuracy, it.latitude, it.longitude)
                }
                // Geolocation goes out as a Gson-serialized JSON string, not as an object. The URL
                // is the user's app network URL with "/api/v2/me/checkin" appended.
                val response = RetrofitBuilder.remoteWorkService.remoteCheckIn(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/me/checkin",
                    zuid = cliqUser.zuid,
                    geoLocation = geoLocation?.let { RetrofitBuilder.gson.toJson(it) }
                )
                // Retrofit treats codes 200 through 299 as successful. The body can still be null,
                // for example on a 204, which is why the result type is CheckInOut?.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    // The whole error body is read as text and parsed into Error. If there is no
                    // error body, Gson receives a null string and returns null, so an error result
                    // can carry a null payload alongside a real HTTP code.
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }
            }
        } catch (exception: Throwable) {
            // Catching Throwable also covers I/O failures, body reading and JSON parsing errors
            // thrown inside the IO block.
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            // A code of -1 separates "no usable HTTP response" from real server error codes.
            APIResult.error(-1, null, null)
        }
    }

    /**
     * Same flow as remoteCheckIn but with the "/api/v2/me/checkout" path and the remoteCheckout
     * service method.
     */
    suspend fun remoteCheckOut(
        cliqUser: CliqUser,
        location: GeoLocationData? = null
    ): APIResult<CheckInOut?, Error> {
        // The location is converted before switching to the IO dispatcher, since this is plain
        // object construction with no I/O.
        val geoLocation = location?.let {
            GeoLocation(it.accuracy, it.latitude, it.longitude)
        }
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.remoteCheckout(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/me/checkout",
                    zuid = cliqUser.zuid,
                    geoLocation = geoLocation?.let { RetrofitBuilder.gson.toJson(it) }
                )
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }
            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }
    }

    /**
     * Fetches the current user's record. The query parameter is written directly into the URL
     * string rather than passed through Retrofit.
     */
    suspend fun getUserAttendanceDetails(
        cliqUser: CliqUser
    ): APIResult<RemoteWork?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.getUserAttendanceDetails(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/me?source=remote_tools",
                    zuid = cliqUser.zuid,
                )
                // A successful response yields the RemoteWork body, which may be null.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }

            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }

    }

    /**
     * Sets a status by code and message. The request's second argument is the expiry slot that
     * updateTimeOutStatus fills. Passing null here marks this as a status with no expiry.
     */
    suspend fun updateStatus(
        cliqUser: CliqUser,
        code: String,
        message: String
    ): APIResult<Statuses?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.updateRemoteWorkStatus(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/statuses",
                    zuid = cliqUser.zuid,
                    updateStatusPayload = UpdateStatusRequest(code, null, message)
                )
                // On success the parsed Statuses body, if any, is returned to the caller.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }

            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }
    }

    /**
     * Posts to the ephemeral statuses path, putting the expiry in the request. The result type is
     * Unit?, so a success carries only the status code.
     */
    suspend fun updateTimeOutStatus(
        cliqUser: CliqUser,
        code: String,
        expiry: Long,
        message: String
    ): APIResult<Unit?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.updateTimedRemoteWorkStatus(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/statuses/ephemeral",
                    zuid = cliqUser.zuid,
                    updateStatusPayload = UpdateStatusRequest(code, expiry, message)
                )
                // response.body() is typed Unit, so success carries no data beyond the code.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }

            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }
    }

    /**
     * Targets the same ephemeral path as updateTimeOutStatus but through the delete service
     * method, with no request body.
     */
    suspend fun deleteTimedStatus(
        cliqUser: CliqUser
    ): APIResult<Unit?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.deleteTimedRemoteWorkStatus(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/statuses/ephemeral",
                    zuid = cliqUser.zuid
                )
                // Success here only confirms the deletion via the status code.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }
            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }
    }

    /**
     * Calls the "/deleteuserphoto.do" path and returns the raw ResponseBody rather than a parsed
     * model.
     */
    suspend fun deleteProfilePhoto(cliqUser: CliqUser): APIResult<ResponseBody?, Error> {
        return try {
            withContext(Dispatchers.IO) {
                val response = RetrofitBuilder.remoteWorkService.deleteProfilePhoto(
                    url = URLConstants.getAppNetworkUrl(cliqUser) + "/deleteuserphoto.do",
                    zuid = cliqUser.zuid
                )
                // The ResponseBody is handed to the caller unread.
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            Error::class.java
                        ),
                        null
                    )
                }
            }
        } catch (exception: Throwable) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            APIResult.error(-1, null, null)
        }
    }

    // Runs the request on the IO dispatcher and maps the response into an APIResult
    private suspend inline fun <reified ResultType, reified ErrorType> makeApiCall(
        crossinline block: suspend () -> Response<ResultType>
    ): APIResult<ResultType?, ErrorType> =
        try {
            // The block runs inside withContext, so the Retrofit call it wraps executes on the IO
            // dispatcher. crossinline is required because the block is invoked from within that
            // lambda rather than directly in the inlined body.
            withContext(Dispatchers.IO) {
                // The caller supplies only the service call; URL building and zuid passing stay
                // with the caller.
                val response = block.invoke()
                if (response.isSuccessful) {
                    APIResult.success(response.code(), response.body())
                } else {
                    // Because ErrorType is reified, ErrorType::class.java resolves to the concrete
                    // error class at each inlined call site, so Gson parses into the caller's
                    // chosen type.
                    APIResult.error(
                        response.code(),
                        RetrofitBuilder.gson.fromJson(
                            response.errorBody()?.charStream()?.readText(),
                            ErrorType::class.java
                        ),
                        null
                    )
                }
            }
        } catch (exception: Throwable) {
            // Matches the catch behaviour of the public functions: log the stack trace under the
            // same tag.
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            // Returns -1 with a null payload, the same sentinel the other functions use for
            // failures that never produced an HTTP response.
            APIResult.error(-1, null, null)
        }
}
