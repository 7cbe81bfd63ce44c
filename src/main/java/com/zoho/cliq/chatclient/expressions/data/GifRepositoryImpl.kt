/*
 * Implements GifRepository by overriding two suspend methods, one of which takes a search key
 * string.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.repositories.GifRepository

class GifRepositoryImpl: GifRepository {
    override suspend fun getGifsStream(searchKey: String) {
        TODO("Not yet implemented")
    }

    override suspend fun loadMore() {

    }
}
