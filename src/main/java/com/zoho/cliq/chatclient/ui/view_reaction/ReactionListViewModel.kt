/*
 * Loads the users who reacted to a message, one Hashtable per reactor. The account comes from the
 * "currentuser" saved-state entry and defaults to the current user when that entry is missing or
 * empty. getReactions walks the cursor from MessageReactionQueries and resolves each reactor's
 * display name from the contact-name columns under the user's name config. It fills the keys name,
 * time and zuid, plus reactions_list when zomojiCode is "All" and isSameUser for the account's own
 * reaction.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.queries.MessageReactionQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Hashtable
import javax.inject.Inject

@HiltViewModel
class ReactionListViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val cliqUser: CliqUser = if(savedStateHandle.get<String?>("currentuser").isNullOrEmpty()) CommonUtil.getCurrentUser() else CommonUtil.getCurrentUser(CliqSdk.getAppContext(), savedStateHandle.get<String?>("currentuser"))

    /**
     * Any exception discards the rows built so far and returns an empty list; the cursor is closed
     * either way.
     */
    final fun getReactions(zomojiCode: String, msgUId: String, searchKey: String?): List<Hashtable<String, Any>> {
        var cursor: Cursor? = null
        return try {
            cursor = MessageReactionQueries.getReactions(cliqUser, zomojiCode, msgUId, searchKey)
            val reactionList = arrayListOf<Hashtable<String, Any>>()
            // Fetched once before the loop and applied to every row's name resolution.
            val config = ContactsDataHelper.getUserNameConfig(cliqUser)
            while (cursor.moveToNext()) {
                val dname = cursor.getStringOrDefault("DNAME", null)
                val displayNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
                val firstNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
                val lastNameFromWMS = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
                val firstName = cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
                val lastName = cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
                val fullName = cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)

                val dnameContacts = cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
                val nickname = cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

                // Candidate names come from the WMS columns, the local contact columns and the raw
                // DNAME; getFinalResolvedDName chooses among them using config.
                val finalResolvedDName = getFinalResolvedDName(
                    config,
                    firstNameFromWMS,
                    lastNameFromWMS,
                    displayNameFromWMS,
                    firstName,
                    lastName,
                    fullName,
                    dnameContacts,
                    nickname,
                    dname
                )
                val reactedUserZuid =
                    cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                val reactedTime =
                    cursor.getLong(cursor.getColumnIndexOrThrow("REACTED_TIME"))
                // Hashtable rejects null values, so a null name or ZUID throws and the whole call
                // returns an empty list.
                val hashtable = Hashtable<String, Any>()
                hashtable.put("name", finalResolvedDName)
                hashtable.put("time", reactedTime)
                hashtable.put("zuid", reactedUserZuid)
                // REACTIONS_LIST is read only when zomojiCode is "All" and stored only when it is
                // non-null.
                if (zomojiCode == "All") {
                    val reactionsList =
                        cursor.getString(cursor.getColumnIndexOrThrow("REACTIONS_LIST"))
                    if (reactionsList != null) hashtable.put(
                        "reactions_list",
                        reactionsList
                    )
                }
                // ZUIDs are compared case-insensitively; for other users the isSameUser key is
                // absent rather than false.
                if (cliqUser.zuid.equals(
                        reactedUserZuid,
                        ignoreCase = true
                    )
                ) hashtable.put("isSameUser", true)
                reactionList.add(hashtable)
            }
            reactionList
        } catch (ex: Exception) {
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(ex)
            )
            emptyList()
        } finally {
            cursor?.close()
        }
    }
}
