/*
 * Freshness states that a cached image entry can be in.
 */
package com.zoho.cliq.chatclient.image

enum class CacheState {
    FRESH, EXPIRED, VALID
}
