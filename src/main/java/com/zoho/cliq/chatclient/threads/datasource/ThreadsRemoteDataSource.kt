/*
 * Builds the followers endpoint for the chat and type, sends it with the user's zuid through the
 * threads service, and returns the raw Retrofit response unparsed.
 */
package com.zoho.cliq.chatclient.threads.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.threads.service.ThreadsEndPoints
import retrofit2.Response

class ThreadsRemoteDataSource {
    suspend fun fetchThreadFollowers(cliqUser: CliqUser, threadChatID: String, type: String): Response<Any> {
        return RetrofitBuilder.threadsService.fetchFollowers(
            ThreadsEndPoints.fetchThreadFollowers(cliqUser, threadChatID, type), cliqUser.zuid
        )
    }
}
