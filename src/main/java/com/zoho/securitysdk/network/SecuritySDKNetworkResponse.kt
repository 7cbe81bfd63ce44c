package com.zoho.securitysdk.network

import okhttp3.Headers
import org.json.JSONObject

/**
 * The outcome of a NetworkingUtil call: the JSON answer on success, else the error code and exception.
 */
class SecuritySDKNetworkResponse {
    var isSuccess: Boolean = false
    var response: JSONObject = JSONObject()
    var headers: Headers? = null
    var securitySDKErrorCode: SecuritySDKErrorCode? = null
    var exception: Exception? = null
}
