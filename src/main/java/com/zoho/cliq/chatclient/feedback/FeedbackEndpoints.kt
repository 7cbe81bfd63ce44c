/*
 * Builds the relative log endpoint path by serializing the Feedback to JSON and URL-encoding it as
 * the data query parameter.
 */
package com.zoho.cliq.chatclient.feedback

import com.google.gson.Gson

import java.net.URLEncoder

internal object FeedbackEndpoints {

    fun postFeedback(data: Feedback): String {
        val encodedFeedback = URLEncoder.encode(Gson().toJson(data), "UTF-8")
        return "/api/v1/log?purpose=${FeedbackConstants.PURPOSE}&action=${FeedbackConstants.ACTION}&data=$encodedFeedback"
    }

}
