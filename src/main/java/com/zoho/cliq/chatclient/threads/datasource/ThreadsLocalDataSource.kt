/*
 * Saves the follower entries of one thread chat into the user's Room database, then reports how
 * many there were and whether the current user follows. Each usable entry is inserted as a
 * follower row, and its id is collected. The collected ids then go to updateFollowers. Finally the
 * raw entry count and the current-user flag go first to ThreadUtil and then to the callback. Any
 * exception is logged and swallowed, so after a failure the callback never runs.
 */
package com.zoho.cliq.chatclient.threads.datasource

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.entities.ThreadFollowersData
import com.zoho.cliq.chatclient.utils.ThreadUtil

class ThreadsLocalDataSource {
    suspend fun insertThreadFollowers(cliquser: CliqUser, tcId: String,
                                      followersList: List<Map<String, String>>?,
                                      onThreadFollowersInserted: (Int, Boolean) -> Unit
    ) {
        try {
            val userIds = arrayListOf<String>()
            followersList?.forEach { user ->
                val id = if (user.containsKey("botId")) {
                    user["botId"]
                } else {
                    user["zuid"]
                }
                val uname = user["uname"]
                val dname = user["dname"]
                val email = user["email"]
                val zoid = user["zoid"]
                val photoId = user["photo_id"]

                // Entries lacking an id, dname or uname are dropped entirely; email, zoid and
                // photo_id may be null.
                if (id != null && dname != null && uname != null) {
                    userIds.add(id)

                    val threadFollowersData = ThreadFollowersData(
                        tcId, id, uname, dname, email, zoid, photoId
                    )
                    SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliquser).threadFollowersDataDao().insertThreadFollowersData(threadFollowersData)
                }
            }
            // This runs even for a null list, in which case userIds is empty.
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliquser).threadFollowersDataDao().updateFollowers(
                cliquser,
                tcId,
                userIds
            )

            // This is the raw list size, skipped entries included: three maps with one lacking
            // dname insert two rows but report 3.
            val followersCount = followersList?.size
            val currentUserZuid = cliquser.zuid
            var isCurrentUserFound = false
            followersList?.forEach {
                // Only the zuid key is compared, so a bot entry never counts as the current user.
                if (currentUserZuid == it["zuid"]) {
                    isCurrentUserFound = true
                }
            }
            ThreadUtil.updateFollowThread(cliquser, tcId, isCurrentUserFound, followersCount ?: 0)
            onThreadFollowersInserted(followersCount ?: 0, isCurrentUserFound)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
