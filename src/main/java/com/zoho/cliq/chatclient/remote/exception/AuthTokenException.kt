package com.zoho.cliq.chatclient.remote.exception

/**
* Base type for auth token fetch issues.
*/
open class AuthTokenException(
    val errorCode: String,
    override val message: String,
    override val cause: Throwable? = null,
    open val httpStatusCode: Int = 400
) : Exception(message, cause)
