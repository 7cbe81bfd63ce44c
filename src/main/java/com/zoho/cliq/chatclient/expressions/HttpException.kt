/*
 * An IOException that carries an HTTP status code and, optionally, the response headers. The
 * message is built as "<message>, status code: <code>", so HttpException("Not found", 404) reads
 * "Not found, status code: 404".
 */
package com.zoho.cliq.chatclient.expressions

import java.io.IOException

class HttpException @JvmOverloads constructor(
    message: String? = null, val statusCode: Int,
    cause: Throwable? = null,
    /**
     * @return all the response headers received with the error if any, or NULL
     */
    val responseHeadersMap: Map<String, Any?>? = null
) : IOException("$message, status code: $statusCode", cause) {

    /**
     * Sets the status code to UNKNOWN (-1).
     */
    @Deprecated("You should always include a status code, default to {@link #UNKNOWN} if you can't\n        come up with a reasonable one. This method will be removed in a future version.")
    constructor(message: String) : this(message, UNKNOWN)

    companion object {
        const val UNKNOWN = -1
        private const val serialVersionUID = 1L
    }
}
