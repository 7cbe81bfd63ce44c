/*
 * Turns a raw JSON response string into a success flag, a StatusCodes value and a data object. The
 * init block reads the top-level "result" and, on failure, maps "error_code" to a status. Null,
 * unparseable or unrecognised input ends as UNKNOWN_FAILURE. Companion factories build responses
 * where no server reply is parsed, overwriting the fields after construction.
 */
package com.zoho.apptics.core.network

import org.json.JSONObject

class AppticsResponse(private val rawResponse:String? = null) {
    var isSuccess:Boolean = false
    var statusCode:StatusCodes = StatusCodes.NONE
    enum class StatusCodes{
        NONE,
        SUCCESS,
        UNKNOWN_HOST,
        UNKNOWN_FAILURE,
        NETWORK_PAUSED,
        URL_THROTTLING_ERROR,
        SESSION_TOKEN_EXPIRED,
        REFRESH_TOKEN_EXPIRED,
        INVALID_UUID,
        INVALID_DATA,
        INVALID_ATTEMPT
    }
    /**
     * Holds the "data" object of a successful response; it stays empty for failures and when
     * "data" is missing or is not an object.
     */
    var dataJson:JSONObject = JSONObject()
    init {
        try {
            rawResponse?.let {
                val responseJson = JSONObject(it)
                // Only the exact strings "success" and "failure" are recognised; anything else,
                // including a missing "result" key, falls to the else branch.
                when(responseJson.optString("result")){
                    "success"->{
                        isSuccess = true
                        statusCode = StatusCodes.SUCCESS
                        dataJson = responseJson.optJSONObject("data") ?: JSONObject()
                    }
                    "failure"->{
                        isSuccess = false
                        // Server error codes map to statuses, with "INVALID_TOKEN" becoming
                        // REFRESH_TOKEN_EXPIRED; any unlisted or missing code becomes
                        // UNKNOWN_FAILURE.
                        statusCode = when(responseJson.optString("error_code")){
                            "INVALID_DATA"->StatusCodes.INVALID_DATA
                            "INVALID_UUID"->StatusCodes.INVALID_UUID
                            "INVALID_TOKEN"->StatusCodes.REFRESH_TOKEN_EXPIRED
                            "URL_ROLLING_THROTTLES_LIMIT_EXCEEDED"->StatusCodes.URL_THROTTLING_ERROR
                            "INVALID_ATTEMPT"->StatusCodes.INVALID_ATTEMPT
                            "SESSION_TOKEN_EXPIRED"->StatusCodes.SESSION_TOKEN_EXPIRED
                            else -> StatusCodes.UNKNOWN_FAILURE
                        }
                    }
                    else->{
                        isSuccess = false
                        statusCode = StatusCodes.UNKNOWN_FAILURE
                    }
                }
            }?:let {
                // A null rawResponse reaches this branch, so every factory below starts from
                // UNKNOWN_FAILURE before overwriting the fields.
                isSuccess = false
                statusCode = StatusCodes.UNKNOWN_FAILURE
            }
        }catch (e:Exception){
            // Malformed JSON makes the JSONObject constructor throw, and that lands here with the
            // same outcome as unknown input.
            isSuccess = false
            statusCode = StatusCodes.UNKNOWN_FAILURE
        }
    }

    companion object{
        /**
         * Reports success without parsing any server reply, so dataJson stays an empty object.
         */
        fun dummySuccessResponse():AppticsResponse{
            return AppticsResponse().also {
                it.isSuccess = true
                it.statusCode = StatusCodes.SUCCESS
            }
        }
        fun networkPausedResponse():AppticsResponse{
            return AppticsResponse().also {
                it.isSuccess = false
                it.statusCode = StatusCodes.NETWORK_PAUSED
            }
        }
        fun apiFailureResponse():AppticsResponse{
            return AppticsResponse().also {
                it.isSuccess = false
                it.statusCode = StatusCodes.UNKNOWN_FAILURE
            }
        }

        fun unknownHostResponse(): AppticsResponse {
            return AppticsResponse().also {
                it.isSuccess = false
                it.statusCode = StatusCodes.UNKNOWN_HOST
            }
        }
    }

}
