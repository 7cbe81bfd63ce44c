/*
 * Wraps the five approval actions of ApprovalsRemoteDataSource so callers get a OneShotResult
 * instead of the raw API result. Each method takes the request id first and hands the arguments to
 * the data source, which takes the user first. The APIResult it gets back goes through
 * toOneShotResult, which turns the outcome into UiText for display.
 */
package com.zoho.cliq.chatclient.approvals.data

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.approvals.data.modle.SuccessResponse
import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

/**
 * Approval request actions as one-shot results: the server's message on success, its error message
 * (or a generic one) on failure.
 */
class ApprovalsRepository(private val api: ApprovalsRemoteDataSource) {

    suspend fun approveRequest(requestId: String, cliqUser: CliqUser, comment: String?) =
        api.approveRequest(cliqUser, requestId, comment).toOneShotResult()

    suspend fun declineRequest(requestId: String, cliqUser: CliqUser, comment: String?) =
        api.declineRequest(cliqUser, requestId, comment).toOneShotResult()

    suspend fun delegateRequest(requestId: String, cliqUser: CliqUser, delegateId: String) =
        api.delegateRequest(cliqUser, requestId, delegateId).toOneShotResult()

    suspend fun reRequest(requestId: String, cliqUser: CliqUser, comment: String?) =
        api.reRequest(cliqUser, requestId, comment).toOneShotResult()

    suspend fun revokeRequest(requestId: String, cliqUser: CliqUser) =
        api.revokeRequest(cliqUser, requestId).toOneShotResult()

    /**
     * Success is decided by isSuccessFul alone, so a success with no body or no message still
     * gives Success, with null text.
     */
    private fun APIResult<SuccessResponse, APIErrorResponse>.toOneShotResult(): OneShotResult =
        if (isSuccessFul) {
            OneShotResult.Success(data?.message?.let { UiText.DynamicString(it) })
        } else {
            // A failure without an error body or message falls back to the something_went_wrong
            // string resource.
            OneShotResult.Failure(
                error?.data?.errorMessage?.let { UiText.DynamicString(it) } ?: UiText.StringResource(R.string.something_went_wrong)
            )
        }
}
