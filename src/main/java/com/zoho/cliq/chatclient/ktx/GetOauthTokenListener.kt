/*
 * Bridges the token callback to getOauthToken's coroutine. An error resumes it with null, so the
 * caller gets null rather than an exception.
 */
package com.zoho.cliq.chatclient.ktx

import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

internal class GetOauthTokenListener(private val continuation: CancellableContinuation<String?>) :
    CliqInteralIAMTokenListener {
    override fun onComplete(iamOauthToken: String) {
        if (continuation.isActive) continuation.resume(iamOauthToken)
    }

    override fun onError() {
        if (continuation.isActive) continuation.resume(null)
    }
}
