/*
 * Carries the outcome of an API call: response code, success or error status, optional typed
 * payload, headers, typed error and failure cause. The success and error factories set the status,
 * and isSuccessFul reads only that status, never the response code.
 */
package com.zoho.cliq.chatclient.remote.utils

import okhttp3.Headers

data class APIResult<T, E>(val responseCode: Int, val status: Status, val data: T?, val responseHeaders: Headers? = null, val error: E?, val failureCause: Throwable? = null) {

    enum class Status {
        SUCCESS,
        ERROR
    }

    val isSuccessFul : Boolean
        get() = status == Status.SUCCESS

    companion object {

        fun<T, E> success(responseCode: Int, data: T?, headers: Headers? = null) = APIResult<T, E> (responseCode = responseCode, status = Status.SUCCESS, data = data, responseHeaders = headers, error = null)
        fun<T, E> error(responseCode: Int, error: E? = null, data: T? = null, headers: Headers? = null, failureCause: Throwable? = null) = APIResult<T, E> (responseCode = responseCode, status = Status.ERROR, data = data, responseHeaders = headers, error = error, failureCause = failureCause)

    }

}
