package com.zoho.cliq.chatclient.remote.exception

/**
* Raised when passcode access is missing while fetching the auth token.
*/
class AuthTokenPasscodeAccessMissingException(
    override val message: String = "Passcode access missing while fetching auth token",
    override val cause: Throwable? = null
) : AuthTokenException(
    errorCode = "AUTH_TOKEN_PASSCODE_ACCESS_MISSING",
    message = message,
    cause = cause,
    httpStatusCode = 403
)
