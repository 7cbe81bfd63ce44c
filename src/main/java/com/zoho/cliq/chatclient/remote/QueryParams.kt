package com.zoho.cliq.chatclient.remote

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/*
 * QueryParams provides a way to build and append query strings.
 */
class QueryParams(private val params: Map<String, Any?>) {

    // --------------------------
    // Public API
    // --------------------------

    /**
     * Converts the given parameters into a plain (non-encoded) query string.
     *
     * @return A query string like "name=John&age=30".
     *         Returns an empty string if no parameters are provided.
     */
    fun toPlainString(): String {
        // Null values are dropped rather than written as "key=null", and pair order follows the
        // map's iteration order.
        return params
            .filterValues { it != null }
            .entries.joinToString("&") { entry ->
                "${entry.key}=${entry.value}"
            }
    }

    /**
     * Converts the given parameters into a URL-encoded query string.
     *
     * @return A query string like "name=John%20Doe&age=30".
     *         Returns an empty string if no parameters are provided.
     */
    fun toEncodedString(): String {
        return params
            .filterValues { it != null }
            .entries.joinToString("&") { entry ->
                "${encode(entry.key)}=${encode(entry.value.toString())}"
            }
    }

    /**
     Appends the query string to a base URL.
     It can generate either a plain or encoded query string, depending on the provided flag.
     @param baseUrl The base URL to append to.
     @param encoded If true, values will be URL-encoded. If false, values will be appended as-is.
     @return A full URL string with the appended query string.
     */
    fun appendToUrl(baseUrl: String, encoded: Boolean = true): String {
        val queryString = if (encoded) toEncodedString() else toPlainString()
        return when {
            // An empty query leaves baseUrl untouched, so no stray "?" or "&" is added.
            queryString.isEmpty() -> baseUrl
            // When a query is already present, "&" joins the new pairs, so "a?x=1" becomes
            // "a?x=1&y=2". A trailing "?" takes them directly instead, so "a?" becomes "a?y=2".
            baseUrl.contains("?") && !baseUrl.endsWith("?") -> "$baseUrl&$queryString"
            baseUrl.endsWith("?") -> baseUrl + queryString
            else -> "$baseUrl?$queryString"
        }
    }

    // --------------------------
    // Companion Object (Static Helpers)
    // --------------------------
    companion object {

        /**
         * Ensures that the given query string starts with a question mark (`?`).
         * If the query string is null or empty, returns an empty string.
         *
         * @param queryString The query string to process.
         * @return The query string with a leading '?' or an empty string if invalid.
         */
        fun includeQuestionMark(queryString: String?): String {
            // Null and "" both give "" rather than a lone "?".
            if (queryString.isNullOrEmpty()) {
                return ""
            }
            return if (queryString.startsWith("?")) queryString else "?$queryString"
        }
    }

    // --------------------------
    // Private Helpers
    // --------------------------

    /**
     * Encodes a string using UTF-8 encoding.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, StandardCharsets.UTF_8.toString())
}
