/*
 * Posts approval actions to the server on behalf of a user. Each method builds the action URL from
 * the user's network base URL, the request id and the action name. It then calls the matching
 * approvalsService endpoint with the user's zuid and a small string-map body.
 * NetworkingUtil.makeApiCallWithErrorType turns the response into an APIResult holding either a
 * SuccessResponse or an APIErrorResponse.
 */
package com.zoho.cliq.chatclient.approvals.data.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.modle.SuccessResponse
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

/**
 * Approval request actions: each posts to <network url>/api/v2/approvalrequests/<id>/<action>.
 */
class ApprovalsRemoteDataSource {

    /**
     * For example, action "approve" on request "42" gives base/APPROVAL_REQUEST/42/approve; the
     * base and the middle segment come from URLConstants.
     */
    private fun url(cliqUser: CliqUser, requestId: String, action: String) =
        "${URLConstants.getAppNetworkUrl(cliqUser)}/${URLConstants.APPROVAL_REQUEST}/$requestId/$action"

    /**
     * A null comment sends an empty map, with no "comment" key at all. An empty string is still
     * sent as a comment.
     */
    private fun comment(comment: String?) = if (comment != null) mapOf("comment" to comment) else emptyMap()

    suspend fun approveRequest(cliqUser: CliqUser, requestId: String, comment: String?): APIResult<SuccessResponse, APIErrorResponse> =
        NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.approvalsService.approveRequest(url(cliqUser, requestId, "approve"), cliqUser.zuid, comment(comment))
        }

    suspend fun declineRequest(cliqUser: CliqUser, requestId: String, comment: String?): APIResult<SuccessResponse, APIErrorResponse> =
        NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.approvalsService.declineRequest(url(cliqUser, requestId, "decline"), cliqUser.zuid, comment(comment))
        }

    suspend fun delegateRequest(cliqUser: CliqUser, requestId: String, delegateId: String): APIResult<SuccessResponse, APIErrorResponse> =
        NetworkingUtil.makeApiCallWithErrorType {
            // Delegation sends the new assignee as "delegate_id" in place of a comment.
            RetrofitBuilder.approvalsService.delegateRequest(url(cliqUser, requestId, "delegate"), cliqUser.zuid, mapOf("delegate_id" to delegateId))
        }

    suspend fun reRequest(cliqUser: CliqUser, requestId: String, comment: String?): APIResult<SuccessResponse, APIErrorResponse> =
        NetworkingUtil.makeApiCallWithErrorType {
            RetrofitBuilder.approvalsService.reRequestRequest(url(cliqUser, requestId, "rerequest"), cliqUser.zuid, comment(comment))
        }

    suspend fun revokeRequest(cliqUser: CliqUser, requestId: String): APIResult<SuccessResponse, APIErrorResponse> =
        NetworkingUtil.makeApiCallWithErrorType {
            // Revoking sends no body, only the URL and the zuid.
            RetrofitBuilder.approvalsService.revokeRequest(url(cliqUser, requestId, "revoke"), cliqUser.zuid)
        }
}
