package com.zoho.cliq.chatclient.remote

/** The HTTP method NetworkingUtil.postData sends with. */
enum class RequestType {
    POST,
    PUT
}
