/*
 * Suspending contract to start a GIF stream for a key and load more results.
 */
package com.zoho.cliq.chatclient.expressions.domain.repositories

interface GifRepository {

    suspend fun getGifsStream(key: String)
    suspend fun loadMore()
}
