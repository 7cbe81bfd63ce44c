/*
 * Holds an endpoint's normalized path with optional scheme, host, port, HTTP method, and whether
 * and why it is ignored.
 */
package com.zoho.apptics.analytics.internal.api

internal data class NormalizedEndpoint(
    val scheme: String?,
    val hostname: String?,
    val port: Int?,
    val normalizedPath: String,
    val method: String? = null,
    val isIgnored: Boolean = false,
    val ignoreReason: String? = null
)
