/*
 * Parses a URL, returns early with an ignored NormalizedEndpoint when it cannot be parsed or a
 * configured pattern matches it, and otherwise rewrites each path segment according to the class
 * segmentType assigns it.
 */
package com.zoho.apptics.analytics.internal.api

import java.net.URI

/**
 * Turns a URL into the endpoint it is grouped under: ids in the path (numbers, UUIDs, JWTs) are
 * replaced by placeholders, so /users/42 and /users/43 count as one endpoint.
 */
internal class EndpointNormalizer(private val config: ApiTrackingConfig) {

    fun normalize(url: String): NormalizedEndpoint {
        val uri = try {
            URI(url.trim())
        } catch (e: Exception) {
            // The untouched input is kept as the path, so a malformed URL can still be reported,
            // with scheme, host and port all null.
            return NormalizedEndpoint(null, null, null, url, isIgnored = true, ignoreReason = "malformed URL")
        }
        // Patterns run on the raw, untrimmed URL, so a pattern can match any part of it, query
        // included.
        if (config.ignoredPatterns.any { it.containsMatchIn(url) }) {
            return NormalizedEndpoint(uri.scheme, uri.host, uri.port.takeIf { it != -1 }, uri.path.orEmpty(), isIgnored = true, ignoreReason = "ignored by config")
        }
        // Splitting keeps the empty segment before a leading slash, so "/users/42" becomes "",
        // "users", "42" and joins back as "/users/{id}".
        val path = (uri.path ?: "").split("/").joinToString("/") { segment ->
            when (segmentType(segment)) {
                PathSegmentType.NUMERIC_ID -> "{id}"
                PathSegmentType.UUID -> "{uuid}"
                PathSegmentType.JWT -> "{token}"
                PathSegmentType.STATIC -> segment
            }
        }
        // A URL with no path gives "", which is stored as "/"; port -1, meaning none given,
        // becomes null.
        return NormalizedEndpoint(uri.scheme, uri.host, uri.port.takeIf { it != -1 }, path.ifEmpty { "/" })
    }

    private fun segmentType(segment: String): PathSegmentType = when {
        // Digits are tested first, so "123" is always a numeric id; the "eyJ" prefix check keeps
        // dotted names such as "a.b.c" from matching the token pattern.
        segment.isNotEmpty() && segment.all { it.isDigit() } -> PathSegmentType.NUMERIC_ID
        UUID_REGEX.matches(segment) -> PathSegmentType.UUID
        segment.startsWith("eyJ") && JWT_REGEX.matches(segment) -> PathSegmentType.JWT
        else -> PathSegmentType.STATIC
    }

    private companion object {
        val UUID_REGEX = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")
        val JWT_REGEX = Regex("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+")
    }
}
