/*
 * Builds default request bodies and turns failed calls into WfmNetworkException, taking their
 * messages from string resources through ContextManager.
 */
@file:JvmName("NetworkManagerKt")

package com.zoho.shifts.manager

import com.zoho.shifts.R
import com.zoho.shifts.model.NetworkErrorModel
import com.zoho.shifts.util.WfmNetworkException
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

fun getDefaultBody(method: HttpMethod) : RequestBody? {
    // OkHttp rejects a POST with a null body, so POST gets an empty byte body while every other
    // method gets null.
    return if(method == HttpMethod.POST) {
        byteArrayOf().toRequestBody()
    } else {
        null
    }
}

fun getNetworkExceptionFromErrorResponse(errorResponse: Response): WfmNetworkException {
    // If the error body is missing or cannot be parsed, the function falls back to a generic
    // server error message and still keeps the HTTP status code.
    try {
        val errorBody = errorResponse.body!!.string()

        val adapter = MoshiUtil.moshi.adapter(NetworkErrorModel::class.java)
        val error = adapter.fromJson(errorBody)!!
        return WfmNetworkException(error, errorResponse.code)
    } catch (e: Exception) {
        val error =
            NetworkErrorModel(message = ContextManager.getString(R.string.unknown_error_from_server))
        return WfmNetworkException(error, errorResponse.code)
    }
}

fun getNetworkExceptionFromOtherError(): WfmNetworkException {
    val error =
        NetworkErrorModel(message = ContextManager.getString(R.string.no_internet_connection))
    // No status code is passed here because no response was received.
    return WfmNetworkException(error)
}
