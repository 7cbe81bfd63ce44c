/*
 * Moshi helpers that pick an adapter from the reified type and convert between JSON strings and
 * values.
 */
package com.zoho.cliq.chatclient.remote.utils

import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * An explicit type is needed for generic targets, because T::class.java drops type arguments.
 */
internal inline fun<reified T> Moshi.fromJson(json: String, type: Type? = null): T? {
    val adapter = this.adapter<T>(type?:T::class.java)
    return adapter.fromJson(json)
}

internal inline fun<reified T> Moshi.toJson(value: T): String {
    val adapter = this.adapter(T::class.java)
    return adapter.toJson(value)
}
