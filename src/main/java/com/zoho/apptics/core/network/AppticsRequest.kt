/*
 * Builds outgoing HTTP request descriptions. A mutable Builder collects a path, headers, query
 * parameters, a string body or one multipart file. build() then appends the encoded query string
 * and prefixes a base URL, producing an AppticsRequest that holds a java.net.URL.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.di.AppticsCoreGraph
import java.io.File
import java.net.URL
import java.net.URLEncoder

class AppticsRequest(
    val url: URL,
    val headers: HashMap<String, String>? = null,
    val body: String? = null,
    val multipart: AppticsMultiPartFormData? = null
) {

    /**
     * One file part: the form field name, the file name and content type sent with it, and the
     * file whose contents are uploaded.
     */
    data class AppticsMultiPartFormData(
        val name: String,
        val fileName: String,
        val contentType: String,
        val file: File
    )

    data class Builder(
        var url: String,
        var headers: HashMap<String, String>? = null,
        var queryParams: HashMap<String, String>? = null,
        var body: String? = null,
        var multipart: AppticsMultiPartFormData? = null,
        var baseUrl: String? = null,
    ) {
        fun url(url: String): Builder {
            this.url = url
            return this
        }

        /**
         * Copies the map into a new HashMap, so later changes to the caller's map do not reach the
         * builder.
         */
        fun headers(headers: Map<String, String>): Builder {
            this.headers = HashMap(headers)
            return this
        }

        fun queryParams(queryParams: Map<String, String>): Builder {
            this.queryParams = HashMap(queryParams)
            return this
        }

        fun body(requestBody: String): Builder {
            this.body = requestBody
            return this
        }

        fun multipart(multipart: AppticsMultiPartFormData): Builder {
            this.multipart = multipart
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun build(): AppticsRequest {
            // Appends key=encodedValue pairs joined by & in HashMap iteration order, for example
            // path /v1/x with {a: "x y"} becomes /v1/x?a=x+y; keys are not encoded.
            queryParams?.let {
                url += "?"
                it.entries.forEachIndexed { index, mutableEntry ->
                    url += "${mutableEntry.key}=${URLEncoder.encode(mutableEntry.value)}"
                    if (index != (it.size - 1)) {
                        url += "&"
                    }
                }
            }
            // Without a baseUrl, the base comes from the shared dcProcessorController; the strings
            // are joined as-is, so any separating slash must already be in one of them.
            return AppticsRequest(
                url = URL((baseUrl ?: AppticsCoreGraph.dcProcessorController.getBaseUrl()) + url),
                headers = headers,
                body = body,
                multipart = multipart
            )
        }

    }

}
