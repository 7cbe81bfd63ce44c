/*
 * Gson target for classifier output; checkUrl sets only error when it fails.
 */
package com.zoho.securitysdk

data class UrlCheckResponse(
    val data: List<UrlCheckData>? = null,
    val error: String? = null
)
