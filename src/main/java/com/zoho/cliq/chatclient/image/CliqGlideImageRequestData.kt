/*
 * Pairs the old and new cache keys and signatures with a cache state.
 */
package com.zoho.cliq.chatclient.image

class CliqGlideImageRequestData(
    val existingCacheKey: String,
    val cacheKey: String,
    val existingSignature: String,
    val signature: String,
    val cacheState: CacheState
) {
}
