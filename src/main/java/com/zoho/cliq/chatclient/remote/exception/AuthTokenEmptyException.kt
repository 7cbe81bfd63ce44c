package com.zoho.cliq.chatclient.remote.exception

/**
* Signals that the auth token is empty.
*/
class AuthTokenEmptyException(
    override val message: String = "Auth token is empty",
    override val cause: Throwable? = null
) : AuthTokenException(
    errorCode = "AUTH_TOKEN_EMPTY",
    message = message,
    cause = cause,
    httpStatusCode = 400
)
