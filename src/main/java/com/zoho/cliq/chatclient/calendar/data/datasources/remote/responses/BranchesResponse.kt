/*
 * Wraps a list of parsed branches together with the response's type and url strings.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

data class BranchesResponse(
    val data: List<BranchResponse>,
    val type: String,
    val url: String
)
