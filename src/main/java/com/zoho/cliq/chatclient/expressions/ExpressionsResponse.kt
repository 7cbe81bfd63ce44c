/*
 * Turns JSON error bodies into ErrorResponse or UDSHeaderErrorResponse with the shared Gson
 * instance. Any parse failure is logged and returned as null, so callers only need a null check.
 * The constants name the error header and an invalid custom-emoji code.
 */
package com.zoho.cliq.chatclient.expressions

import android.util.Log
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

internal const val ERROR_HEADER_KEY = "x-error"
internal const val INVALID_EMOJI_CODE = "custom_emoji_invalid_key"

internal fun getErrorResponse(response: String?): ErrorResponse? {
    return try {
        // Null or empty input returns null before Gson is called.
        if(response.isNullOrEmpty()) return null
        RetrofitBuilder.gson.fromJson(response, ErrorResponse::class.java)
    } catch (exception: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(exception))
        null
    }
}

/**
 * There is no empty check here; Gson itself returns null for null or empty input.
 */
internal fun getUDSHeaderErrorResponse(response: String?): UDSHeaderErrorResponse? {
    return try {
        RetrofitBuilder.gson.fromJson(response, UDSHeaderErrorResponse::class.java)
    } catch (exception: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(exception))
        null
    }
}
