/*
 * Adds each map entry as a text form-data part in iteration order and returns the builder for
 * chaining.
 */
package com.zoho.cliq.chatclient.remote.utils

import okhttp3.MultipartBody

internal fun MultipartBody.Builder.addFormDataPartFromMap(map: Map<String, String>): MultipartBody.Builder {
    map.entries.forEach {
        this.addFormDataPart(it.key, it.value)
    }
    return this
}
