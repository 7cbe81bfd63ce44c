package com.zoho.cliq.chatclient.remote.exception

/**
* Signals general auth token failures.
*/
class GeneralAuthTokenException(
    override val message: String = "General auth token exception",
    override val cause: Throwable? = null,
    override val httpStatusCode: Int = 400
) : AuthTokenException(
    errorCode = "GENERAL_AUTH_TOKEN_EXCEPTION",
    message = message,
    cause = cause,
    httpStatusCode = httpStatusCode
)
