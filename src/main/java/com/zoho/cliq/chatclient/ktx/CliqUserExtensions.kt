/*
 * Wraps CliqSdk's callback-based token fetch in suspend functions with a 30-second limit, and
 * pulls error_message out of JSON error payloads. The two token functions differ in failure
 * handling. getOauthToken ends in null, because its listener resumes with null on error.
 * getAuthToken reports the failure and rethrows, because its listener resumes with an exception.
 * The error parsers fall back to a fixed message.
 */
package com.zoho.cliq.chatclient.ktx

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * This method is suspended for 30secs and if oauth token is not received in 30secs it return with null
 */
suspend fun CliqUser.getOauthToken(ignorePassCode: Boolean = false) = try {
    // The limit is 30000 ms. When it expires, withTimeout throws TimeoutCancellationException,
    // which the catch below turns into null.
    withTimeout(30000)  {
        // Suspends until the listener resumes the continuation.
        suspendCancellableCoroutine { continuation: CancellableContinuation<String?> ->
            CliqSdk.getToken(
                this@getOauthToken,
                GetOauthTokenListener(continuation),
                ignorePassCode
            )
        }
    }
} catch (e: Exception) {
    // Cancellation of the calling coroutine is rethrown. Every other exception is reported as a
    // delay, and the result is null.
    if (e is CancellationException && e !is TimeoutCancellationException) throw e
    CliqSdk.setNonFatalException(
        Exception(
            "CliqUser Iamtoken fetch delayed"
        )
    )
    null
}

/**
 * Unlike getOauthToken, every caught exception is reported and rethrown, cancellation included.
 * Callers therefore get either a token or an exception.
 */
suspend fun CliqUser.getAuthToken(ignorePassCode: Boolean = false) = try {
    withTimeout(30000)  {
        suspendCancellableCoroutine { continuation: CancellableContinuation<String?> ->
            CliqSdk.getToken(
                this@getAuthToken,
                GetAuthTokenListener(continuation),
                ignorePassCode
            )
        }
    }
} catch (e: Exception) {
    // A timeout is reported under a fixed message, and any other exception is reported as is.
    if (e is TimeoutCancellationException) {
        CliqSdk.setNonFatalException(
            Exception(
                "CliqUser Iam-token fetch delayed"
            )
        )
    }else
        CliqSdk.setNonFatalException(e)

    throw e
}

/**
 * Expects an error body shaped like {"data":{"error_message":"..."}}. A missing body, non-JSON
 * text or a missing key all give the fallback. The body can be read only once, so a second call on
 * the same response also gives the fallback.
 */
fun Response<ResponseBody>.getErrorMsg(): String {
    return try{
        JSONObject(this.errorBody()?.string()!!).getJSONObject("data")
            .getString("error_message")
    }catch (e:Exception) {
        "Something went wrong!"
    }
}

/**
 * Does the same lookup on raw text, but logs the stack trace when parsing fails.
 */
fun String.getErrorMsgFromError():String{
    return try {
        JSONObject(this).getJSONObject("data").getString("error_message")
    }catch (e:Exception) {
        Log.e("ZohoCliq",Log.getStackTraceString(e))
        "Something went wrong!"
    }
}
