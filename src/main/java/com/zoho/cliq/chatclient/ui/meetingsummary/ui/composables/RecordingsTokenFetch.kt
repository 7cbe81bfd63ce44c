package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.runtime.MutableState

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.concurrent.CountDownLatch

/**
 * Publishes the fetched IAM token (as the Authorization header value) into tokenState and releases
 * the latch, whether the fetch succeeded or not. On error tokenState keeps its previous value.
 */
internal class TokenListener(
    private val latch: CountDownLatch,
    private val tokenState: MutableState<String>
) : CliqInteralIAMTokenListener {
    override fun onComplete(iamOauthToken: String?) {
        // A null token is passed on as an empty string.
        tokenState.value = ZCUtil.getOAuthTokenForHeader(iamOauthToken ?: "")
        latch.countDown()
    }

    override fun onError() {
        latch.countDown()
    }
}

/**
 * Blocks the calling thread, because await has no timeout. It returns only after onComplete or
 * onError has run.
 */
internal fun fetchRecordingsToken(cliqUser: CliqUser, tokenState: MutableState<String>) {
    val latch = CountDownLatch(1)
    CliqSdk.getToken(cliqUser, TokenListener(latch, tokenState))
    // Wait until the token callback has finished, successfully or not
    latch.await()
}
