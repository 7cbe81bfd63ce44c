package com.zoho.cliq.chatclient.approvals.data.modle

import com.squareup.moshi.JsonClass

/**
 * The answer to an approval action; message is the server's text for it, null when it sends none.
 */
@JsonClass(generateAdapter = true)
data class SuccessResponse(
    val message: String? = null
)
