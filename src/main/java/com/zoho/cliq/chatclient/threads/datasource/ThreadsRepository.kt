/*
 * Fetches a thread's followers from the remote source and normalises the response into one list of
 * follower maps. That list is handed to the local source, which stores it and fires the callback.
 * The local step runs only for a successful 200 response whose body map contains a "data" key;
 * otherwise the callback is never invoked. The remote call sits outside the try block, so network
 * exceptions reach the caller, while parsing errors are only logged.
 */
package com.zoho.cliq.chatclient.threads.datasource

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser

class ThreadsRepository {
    private val threadRemoteDataSource = ThreadsRemoteDataSource()
    private val threadLocalDataSource = ThreadsLocalDataSource()

    suspend fun fetchThreadsFollowers(cliqUser: CliqUser, threadChatID: String, type: String, onThreadFollowersInserted: (Int, Boolean) -> Unit) {
        val followersResponse = threadRemoteDataSource.fetchThreadFollowers(cliqUser, threadChatID, type)
        try {
            if (followersResponse.isSuccessful) {
                if (followersResponse.code() == 200) {
                    val followersMap = followersResponse.body() as Map<*, *>
                    if (followersMap.containsKey("data")) {
                        // The data value is either a flat list or a map split into guest_users and
                        // users, with guests placed first. Any other shape becomes an empty list,
                        // which is still stored and reported as zero followers.
                        var data = when (val obj = followersMap["data"]) {
                            is List<*> -> {
                                (followersMap["data"]) as List<Map<String, String>>?
                            }
                            is Map<*, *> -> {
                                obj as Map<String, Any>
                                val guestUsers = obj["guest_users"]
                                val users = obj["users"]
                                val list = arrayListOf<Map<String, String>>()
                                if (guestUsers is List<*>) {
                                    list.addAll((guestUsers) as List<Map<String, String>>)
                                }
                                if (users is List<*>) {
                                    list.addAll((users) as List<Map<String, String>>)
                                }
                                list
                            }
                            else -> emptyList()
                        }
                        threadLocalDataSource.insertThreadFollowers(cliqUser, threadChatID, data, onThreadFollowersInserted)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
