/*
 * Reads and edits the thread_followers table, where each row pairs a thread id with one follower.
 * Lists can be read once or observed as a Flow, and updateFollowers trims a thread's followers to
 * a given list in one transaction.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.ThreadFollowersData
import kotlinx.coroutines.flow.Flow

@Dao
interface ThreadFollowersDataDao {
  /**
   * REPLACE swaps out a row that clashes on a unique key instead of failing.
   */
  @Insert(entity = ThreadFollowersData::class, onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertThreadFollowersData(threadFollowersData: ThreadFollowersData)

  /**
   * Exact match on the thread id; distinct drops repeated followers.
   */
  @Query(
      "select distinct followers from thread_followers where thread_chat_id = :threadChatId "
  )
  fun getThreadFollowerIds(threadChatId: String): List<String>

  @Query(
      "select * from thread_followers where thread_chat_id = :tcId order by followers"
  )
  fun getThreadFollowersFlow(tcId: String): Flow<List<ThreadFollowersData>>

  @Query(
      "delete from thread_followers where thread_chat_id = :threadChatID and followers IN (:zuidList) "
  )
  fun deleteThreadFollowers(threadChatID: String, zuidList: List<String>): Int

  @Query(
      "select followers from thread_followers where thread_chat_id = :threadChatID and followers NOT IN (:zuidList)"
  )
  fun getUnfollowedMembers(threadChatID: String, zuidList: List<String>): List<String>

  @Query("delete from thread_followers where thread_chat_id = :tcId")
  fun deleteThreadFollowers(tcId: String): Int

  /**
   * The transaction reads the rows left out of followersList and then deletes them. For example,
   * stored followers a, b and c with followersList [a, c] give unFollowed [b], so only b's row is
   * deleted; followers in the list but not stored are not added.
   */
  @Transaction
  suspend fun updateFollowers(
      cliqUser: CliqUser?,
      threadChatID: String,
      followersList: List<String>
  ) {
    val unFollowed = getUnfollowedMembers(threadChatID, followersList)
    deleteThreadFollowers(threadChatID, unFollowed)
  }
}
