/*
 * Requests DLP admin approval for a message: it builds a DlpAuditsBody from the caller's arguments
 * and the user's WMS id, posts it to the caller-supplied URL, and returns an APIResult with the
 * body as a String or a parsed error.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.DlpAuditsBody
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.ZCUtil

suspend fun ChatTasksRemoteDataSource.requestDlpAdminApprovalApiResult(
    baseUrl: String,
    cliqUser: CliqUser,
    chatId: String,
    messageUId: String?,
    detectedTime: String,
    justificationText: String,
    status: String
): APIResult<String, Any?> {
    val zuid = cliqUser.zuid
    // A missing WMS id becomes an empty sender id, so that field is never null.
    val orgId = ZCUtil.getWmsID(cliqUser) ?: ""
    // A null message uid is sent as an empty string; the other fields pass through unchanged.
    val approvalRequestBody = DlpAuditsBody(
        chatId = chatId,
        senderId = orgId,
        msgUid = messageUId ?: "",
        detectedTime = detectedTime,
        justificationText = justificationText,
        status = status
    )

    chatService.requestDlpAdminApproval(baseUrl, zuid, approvalRequestBody).let { result ->
        return if (result.isSuccessful) {
            APIResult.success(result.code(), result.body(), result.headers())
        } else {
            APIResult.error(
                result.code(),
                result.errorBody()?.charStream()?.readText()?.let {
                    (when (Any::class.java) {
                        String::class.java -> it
                        else -> RetrofitBuilder.gson.fromJson(it, Any::class.java)
                    })
                },
                null,
                headers = result.headers()
            )
        }
    }
}
