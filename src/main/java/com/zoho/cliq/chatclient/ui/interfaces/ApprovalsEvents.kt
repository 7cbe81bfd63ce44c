/*
 * Declares actions on an approval request, keyed by request id. Approve and decline report back
 * through a ResultCallback. Revoke and re-request give the caller no result.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.pinnedmessages.util.ResultCallback

interface ApprovalsEvents {
    fun approveRequest(requestId: String, comment : String, callBack: ResultCallback)
    fun declineRequest(requestId: String, comment : String, callBack: ResultCallback)
    fun revokeRequest(requestId: String)
    fun reRequest(requestId: String, comment: String)

    fun openWebView(url: String, title: String)
}
