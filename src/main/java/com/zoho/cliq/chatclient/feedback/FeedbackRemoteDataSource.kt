/*
 * Sends feedback by joining the user's app network base URL to the endpoint path and posting it
 * with the user's zuid as a header.
 */
package com.zoho.cliq.chatclient.feedback

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

import retrofit2.Response

internal class FeedbackRemoteDataSource {

    suspend fun sendFeedback(cliqUser: CliqUser, feedback: Feedback): Response<Any> {
        return RetrofitBuilder.feedbackService.postFeedback(URLConstants.getAppNetworkUrl(cliqUser)+FeedbackEndpoints.postFeedback(feedback),cliqUser.zuid)
    }
}
