/*
 * Token fetch lifecycle: start, then success with token, status and expiry, or failure with an
 * exception.
 */
package com.zoho.cliq.chatclient.callbacks

interface CliqWMSTokenListener {
    fun onTokenFetchInitiated()
    fun onTokenFetchComplete(token: String, iamTokenStatus: String, isStatusNoUser: Boolean, expiresIn: Long)
    fun onTokenFetchFailed(exception: Exception, logErrorInfo: String)

}
