/*
 * A single process-wide OkHttpClient with default settings, built on the first access to client.
 */
package com.zoho.cliq.chatclient.remote

import okhttp3.OkHttpClient

internal object BaseOkHttp {
    val client by lazy { OkHttpClient() }
}
