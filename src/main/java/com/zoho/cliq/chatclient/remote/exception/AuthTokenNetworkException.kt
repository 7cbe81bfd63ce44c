package com.zoho.cliq.chatclient.remote.exception

/**
* Signals a network error while fetching the auth token.
*/
class AuthTokenNetworkException(
    override val message: String = "Failed to fetch auth token due to network error",
    override val cause: Throwable? = null
) : AuthTokenException(
    errorCode = "AUTH_TOKEN_NETWORK_ERROR",
    message = message,
    cause = cause,
    httpStatusCode = 400
)
