/*
 * Holds an HTTP outcome, either Success with a body or Failure with an optional exception and
 * error body, and both keep the status code and headers.
 */
package com.zoho.cliq.chatclient.remote.domain

sealed class CliqHttResult(
    open val responseCode: Int,
    open val responseHeaders: Map<String, List<String>>? = null
) {
    val isSuccessful: Boolean get() = this is Success

    /**
     * Compares keys ignoring case and returns the first value of the first match, or null when
     * there are no headers, no match or an empty list.
     */
    fun getHeaderField(headerKey: String): String? {
        return responseHeaders?.entries?.firstOrNull { it.key.equals(headerKey, ignoreCase = true) }?.value?.firstOrNull()
    }

    data class Success(
        override val responseCode: Int,
        val response: String,
        override val responseHeaders: Map<String, List<String>>?,
    ) : CliqHttResult(responseCode, responseHeaders = responseHeaders?.mapKeys { it.key.lowercase() })

    data class Failure(
        override val responseCode: Int,
        override val responseHeaders: Map<String, List<String>>?,
        val exception: Exception?,
        val errorResponse: String?
    ) : CliqHttResult(responseCode, responseHeaders = responseHeaders?.mapKeys { it.key.lowercase() })
}
