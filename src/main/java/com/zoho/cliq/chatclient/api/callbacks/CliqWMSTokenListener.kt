/*
 * Reports a token fetch: its start, then either completion with the token, status flags and
 * expiry, or failure with an exception.
 */
package com.zoho.cliq.chatclient.api.callbacks

/**
 * Listener interface for WMS token callback events.
 */
interface CliqWMSTokenListener {
    fun onTokenFetchInitiated()

    fun onTokenFetchComplete(
        token: String?,
        iamTokenStatus: String?,
        isStatusNoUser: Boolean,
        expiresIn: Long,
        errorInfo: String?
    )

    fun onTokenFetchFailed(exception: Exception?, logErrorInfo: String?)
}
