package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.runtime.MutableState

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.utils.ZCUtil

import java.util.concurrent.CountDownLatch

/**
 * Blocks the calling thread, because await has no timeout. It returns only after onComplete or
 * onError has run.
 */
internal fun fetchRecordingsToken(cliqUser: CliqUser, tokenState: MutableState<String?>) {
    val latch = CountDownLatch(1)
    CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener {
        override fun onComplete(iamOauthToken: String?) {
            // A null token is passed on as an empty string.
            setRecordingsToken(tokenState, ZCUtil.getOAuthTokenForHeader(iamOauthToken ?: ""))
            latch.countDown()
        }
        // tokenState keeps its previous value on error.
        override fun onError() {
            latch.countDown()
        }
    })
    // Wait until the token callback has finished, successfully or not
    latch.await()
}
