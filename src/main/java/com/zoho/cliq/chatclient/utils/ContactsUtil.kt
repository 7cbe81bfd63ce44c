/*
 * Handles contact chores for one CliqUser: a background job that marks invites pending over a day
 * as "remindmelater", lookups of a contact's inactive status in the local contacts table, reading
 * an optional email column from a cursor, building a flat presence-key JSON string, and turning a
 * get-users response into stored presence rows and user data. The only shared state is
 * markRemindLaterJob, which keeps at most one remind-later run going at a time.
 */
package com.zoho.cliq.chatclient.utils

import android.database.Cursor
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.entities.ContactInvitePendingStatus
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.chat.ContactStatus
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ContactsUtil {
    /**
     * Reference to the latest remind-later run; a new run is started only when this is null or no
     * longer active.
     */
    private var markRemindLaterJob: Job? = null
    fun markAsRemindLaterForInvitedContacts(cliqUser: CliqUser) {
        // An active run makes this call a no-op; a finished or cancelled job is cancelled again,
        // which has no effect, before being replaced.
        if (markRemindLaterJob?.isActive == true) {
            return
        } else {
            markRemindLaterJob?.cancel()
        }
        markRemindLaterJob = CoroutineScope(Dispatchers.IO).launch {
            val list: List<ContactInvitePendingStatus> =
                getPendingStatusListBeyondADay(cliqUser)
            for (pendingStatus in list) {
                // Each invite pending for a day or more is sent the "remindmelater" action; on
                // success its local pending entry is deleted whatever isFromSelf is.
                ContactsDataHelper.approveContact(
                    cliqUser,
                    pendingStatus.zuid,
                    "remindmelater",
                    { success, isFromSelf ->
                        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser)
                            .contactInvitePendingStatusDao()
                            .deletePendingInviteEntry(pendingStatus.zuid)
                        // The flag write and acknowledgement below happen only when the action
                        // came from this user.
                        if (!isFromSelf) {
                            return@approveContact
                        }
                        val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)
                        // commit writes synchronously, which is acceptable here because the job
                        // runs on the IO dispatcher.
                        prefs.edit().putBoolean("hamburger", true).commit()
                        val ackMap = LinkedHashMap<String, String>()
                        ackMap["type"] = "contact remind later"
                        ackMap["class"] = "ContactInviteReceiver"
                        ackMap["zuid"] = ZCUtil.getWmsID(cliqUser).toString()
                        val payload = HttpDataWraper.getString(ackMap)
                        AcknowledgementUtil(cliqUser, payload).start()
                    },
                    {

                    })
            }
        }
    }

    /**
     * Only the first key that differs from the current user's zuid is checked, in Hashtable
     * iteration order; with participants {me, A, B} the result is that of A or B alone, and with
     * only the current user it is false.
     */
    fun isUserInactive(cliqUser: CliqUser,participants: Hashtable<String, Any>): Boolean {
        for (key in participants.keys.toList()){
            if (key != cliqUser.zuid) {
                // Keys are cast to String, so a non-String key throws ClassCastException.
                return isUserInactive(cliqUser,key as String)
            }
        }
        return false
    }

    /**
     * Reads the STATUS column of at most one row matching the zuid; true only if a row exists and
     * its status equals the INACTIVE code, while a missing row or any exception gives false and
     * the cursor is always closed.
     */
    fun isUserInactive(cliqUser: CliqUser,zuid: String): Boolean {
        var cursor: Cursor? = null
        return try {
            cursor = CursorUtility.executeQuery(
                cliqUser,
                "zohocontacts_v2",
                arrayOf("STATUS"),
                "ZUID = ?",
                arrayOf(zuid),
                null,
                null,
                null,
                "1"
            )
            if (cursor != null && cursor.moveToNext()) {
                cursor.getInt(0) == ContactStatus.INACTIVE.code
            } else false
        } catch (e: Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            false
        } finally {
            cursor?.close()
        }
    }

    // Invites that have been pending for at least a day
    private fun getPendingStatusListBeyondADay(cliqUser: CliqUser): List<ContactInvitePendingStatus> {
        val currentTimeStamp = ChatConstants.getServerTimeStamp(cliqUser)
        val pendingList =
            CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).contactInvitePendingStatusDao()
                .getContactPendingStatusList()
        val filteredList = ArrayList<ContactInvitePendingStatus>()
        pendingList.forEach {
            // Timestamps are in milliseconds and are divided down to whole seconds; an invite
            // 86,399,999 ms old gives 86,399 s and is skipped, while one 86,400,000 ms old is
            // kept.
            val timeDiff = ((currentTimeStamp - (it).invitedTime)) / 1000L
            if (timeDiff >= 86400L) {
                filteredList.add(it)
            }
        }
        return filteredList
    }

    /**
     * Returns null without touching the cursor when restricted, and also when the column does not
     * exist.
     */
    fun getEmailIdFromCursor(restrictEmailId: Boolean, cursor: Cursor, emailColumnName: String): String? {
        return if (restrictEmailId) {
            null
        } else {
            try {
                cursor.getString(cursor.getColumnIndexOrThrow(emailColumnName))
            } catch (e: IllegalArgumentException) {
                null
            }

        }
    }

    /**
     * Wraps each pair in quotes with commas between all but the last; {a=1, b=null} becomes
     * {"a":"1","b":"null"}, and an empty map gives null rather than "{}".
     */
    fun getPresenceKeyAsString(map: Map<String, String?>): String? {
        if (map.isEmpty()) {
            return null
        }
        val updatePresenceKeyRequest = StringBuilder("{")
        map.entries.forEachIndexed { index, keyValue ->
            val key = keyValue.key
            val value = keyValue.value
            updatePresenceKeyRequest.append("\"$key\":\"$value\"")
            if (index < map.size - 1) {
                updatePresenceKeyRequest.append(",")
            }
        }
        updatePresenceKeyRequest.append("}")
        return updatePresenceKeyRequest.toString()
    }

    /**
     * Collects every non-empty zuid from the "data" list, pairs each user with either a parsed
     * presence or an empty one, stores presences together with the zuid-to-zoid map, then stores
     * the raw user records; an empty response returns an empty list without touching storage.
     */
    suspend fun handleGetUsersResponse(cliqUser: CliqUser,response: String): List<String> {
        if (response.isEmpty()){
            return emptyList()
        }
        val jsonObj = HttpDataWraper.getObject(response) as Hashtable<String, Any>
        val userDetails = jsonObj["data"] as ArrayList<Hashtable<String, Any>>?
        val userPresenceResponses = ArrayList<UserPresenceResponse>()
        val userPresenceKeyMap = HashMap<String, String>()
        val zuidList = ArrayList<String>()
        userDetails?.forEach {
            val zuid = ZCUtil.getString(it["zuid"])
            if (!zuid.isNullOrEmpty()){
                zuidList.add(zuid)
            }
            val presenceText = HttpDataWraper.getString(it["presence"])
            val presenceKey = ZCUtil.getString(it["zoid"])
            if(presenceText != null && presenceText.trim().isNotEmpty()) {
                val response = RetrofitBuilder.gson.fromJson(presenceText, UserPresenceResponse::class.java)
                if (response != null && !zuid.isNullOrEmpty() && !presenceKey.isNullOrEmpty()){
                    userPresenceKeyMap[zuid] = presenceKey
                    userPresenceResponses.add(response)
                    // Skips the empty fallback entry below, so each user adds exactly one presence
                    // response.
                    return@forEach
                }
            }
            // Used when presence text is blank, parses to null, or zuid or zoid is empty; the zuid
            // here may itself be null or empty.
            userPresenceResponses.add(UserPresenceResponse(null, null, null, null, null, zuid))
        }
        if (userPresenceResponses.isNotEmpty()){
            ContactsDataHelper.insertUserPresenceResponse(
                cliqUser,
                userPresenceResponses,
                userPresenceKeyMap
            )
        }
        if (!userDetails.isNullOrEmpty()) {
            ContactsDataHelper.insertUserData(cliqUser,userDetails)
        }
        return zuidList
    }
}
