/*
 * Numeric span type codes stored under the type key of span info.
 */
package com.zoho.cliq.chatclient.utils.chat

enum class SpanType(val type:Int) {
    PHONE_NUMBER_SPAN(1),
}
