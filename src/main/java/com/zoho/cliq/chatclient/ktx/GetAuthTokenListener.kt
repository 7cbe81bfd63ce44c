/*
 * Bridges the token callback to getAuthToken's coroutine. A token resumes it normally, and an
 * error resumes it with an Exception that getAuthToken rethrows.
 */
package com.zoho.cliq.chatclient.ktx

import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class GetAuthTokenListener(private val continuation: CancellableContinuation<String?>) :
    CliqInteralIAMTokenListener {
    override fun onComplete(iamOauthToken: String) {
        // Skips continuations that are already cancelled, for example by the timeout, or already
        // resumed.
        if (continuation.isActive) continuation.resume(iamOauthToken)
    }

    override fun onError() {
        if (continuation.isActive) continuation.resumeWithException(Exception())
    }
}
