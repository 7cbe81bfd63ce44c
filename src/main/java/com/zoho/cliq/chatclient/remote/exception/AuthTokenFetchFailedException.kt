package com.zoho.cliq.chatclient.remote.exception

/**
* Signals that fetching the auth token failed.
*/
class AuthTokenFetchFailedException(
    override val message: String = "Failed to fetch auth token",
    override val cause: Throwable? = null,
    override val httpStatusCode: Int = 401
) : AuthTokenException(
    errorCode = "AUTH_TOKEN_FETCH_FAILED",
    message = message,
    cause = cause,
    httpStatusCode = httpStatusCode
)
