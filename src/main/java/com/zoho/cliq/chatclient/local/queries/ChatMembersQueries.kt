/*
 * Reads and writes the chat-member store for the signed-in user, mostly by building SQL that
 * CursorUtility runs. The small helpers either return raw cursors, which the caller must close, or
 * change rows through the app's content resolver. getChatMembers joins each member row with its
 * contact and presence rows, then adds rows from the invite and guest tables and filters
 * everything by an optional search text. It sorts the result with CustomComparator and falls back
 * to CustomNameComparator if that sort throws. getChatMembersSuggestion reuses that list to build
 * mention suggestions, and getSameUserContact supplies the signed-in user's own entry.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.models.ChatMember
import com.zoho.cliq.chatclient.models.Contact
import com.zoho.cliq.chatclient.models.GuestChatMember
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Collections
import java.util.Locale

object ChatMembersQueries {
    fun getDNameListForSenders(cliqUser: CliqUser, chId:String, zUids:String):Cursor {
        // chId is quoted with its single quotes doubled, but it is matched with LIKE, so any % or
        // _ in it acts as a wildcard. zUids is placed as-is after IN, so the caller must pass a
        // ready-made parenthesised list, for example ('1','2').
        val rawQuery = "SELECT CHID, ZUID,DNAME FROM zohochatmembers WHERE CHID like '${chId.replace("'", "''")}' AND ZUID IN $zUids"
        return CursorUtility.executeRawQuery(cliqUser, rawQuery)
    }

    fun getCountOfChIdContaining(cliqUser: CliqUser, chId:String):Cursor {
        // Returns a one-row, one-column cursor that holds the count. LIKE matching applies here
        // too, so a chId containing % can count rows from several chats.
        val rawQuery = "select count(*) from zohochatmembers where CHID LIKE '${chId.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser, rawQuery)
    }

    fun getChatMemberByChId(cliqUser: CliqUser, chId:String):Cursor {
        // Exact match on CHID with quotes doubled; the caller owns the returned cursor and must
        // close it.
        val rawQuery = "select * from zohochatmembers where CHID='${chId.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser, rawQuery)
    }


    fun deleteMemberByChIdAndFlag(cliqUser: CliqUser?, chId: String) {
       // Only rows of this chat whose FLAG equals 1 are removed; other members of the chat stay.
       CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
           ZohoChatContract.ChatMembers.CONTENT_URI, "CHID=? and FLAG=1",
           arrayOf(chId))
    }
    fun updateMemberByChId(cliqUser: CliqUser?,cv: ContentValues, chId: String) {
        // Applies the same ContentValues to every member row of the chat, not to a single member.
        CursorUtility.update(cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.ChatMembers.CONTENT_URI, cv, "CHID=?",
            arrayOf(chId))
    }

    fun insertOrUpdateChatMembers(
        currentUser: CliqUser?,
        resolver: ContentResolver?,
        chId: String?,
        userId: String?,
        dname: String?,
        emailId: String?,
        zOid: String?,
        status: String?
    ) {
        // Pure pass-through; any null handling is left to CursorUtility.
        CursorUtility.insertOrUpdateChatMembers(currentUser, resolver, chId, userId, dname, emailId, zOid, status)
    }

    /**
     * Retrieves a list of chat members for a given chat ID, including contact and presence information.
     * If no chat members are found in the local database, it can optionally add the current user as a contact.
     * Filters the members based on an optional search string that matches against their display name or email.
     *
     * @param cliqUser The current [CliqUser] instance.
     * @param searchStr An optional string to filter chat members. Can match against name or email.
     * @param chatId The ID of the chat for which to retrieve members.
     * @param includeSameUser A boolean indicating whether to add the current user to the list. Defaults to true.
     * @return A pair of the [ChatMember] list and the temporary user presences keyed by user ID.
     */
    fun getChatMembers(
        cliqUser: CliqUser,
        searchStr: String?,
        chatId: String,
        includeSameUser: Boolean = true
    ): Pair<ArrayList<ChatMember>,HashMap<String, TemporaryUserPresence>> {
        // list collects members of several concrete kinds (Contact and GuestChatMember) in one
        // list, and map is filled only with presence rows taken from the join.
        val list = ArrayList<ChatMember>()
        val map = HashMap<String, TemporaryUserPresence>()
        // Both flags are read once, before the query. Email visibility decides whether a search
        // may match on email, and org presence decides whether presence rows are collected.
        val emailVisibilityEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled()
        val orgPresenceEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled
        // Declared outside try so the finally block can close it even when the query or a read
        // throws.
        var cursor: Cursor? = null
        try {
            val selections: MutableList<String> = mutableListOf()
           selections.add("zcm.*")
            selections.add("zohocontacts_v2.ZUID AS zohocontacts_v2_ZUID")
            // The contact name columns are aliased with a zohocontacts_v2_ prefix, so they do not
            // clash with the DNAME column that comes from zcm.*.
            selections.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())
            selections.add("zohocontacts_v2.SCODE AS zohocontacts_v2_SCODE")
            selections.add("zohocontacts_v2.STYPE AS zohocontacts_v2_STYPE")
            selections.add("zohocontacts_v2.SMSG AS zohocontacts_v2_SMSG")
            selections.addAll(ZohoChatContract.UserPresence.getSelections())
            val selection = selections.joinToString(separator = ", ")
            // LEFT OUTER JOINs keep members that have no contact or presence row; in that case the
            // joined columns read as null.
            val sql = "SELECT $selection FROM zohochatmembers zcm " +
                    "LEFT OUTER JOIN zohocontacts_v2 " +
                    "ON zcm.ZUID = zohocontacts_v2.ZUID " +
                    "LEFT OUTER JOIN user_presence_v2 " +
                    "on zcm.ZUID = user_presence_v2.up_ZUID " +
                    "where CHID ='${chatId.replace("'", "''")}'"
            cursor = CursorUtility.executeRawQuery(
                cliqUser,
                sql
            )
            // With no stored members, only the signed-in user is returned and guests are not
            // queried. When includeSameUser is false, an empty cursor falls through to the else
            // branch, and guests are still read.
            if (includeSameUser && cursor.count == 0) {
                // No members stored for the chat, show the logged-in user
                val contact = getSameUserContact(cliqUser, chatId, searchStr)
                contact?.let { list.add(it) }
            } else {
                val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
                while (cursor.moveToNext()) {
                    val wmsId =
                        cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                    // The signed-in user's own row is replaced by the localized "you" entry from
                    // getSameUserContact. The row's own name and status are skipped, and continue
                    // bypasses the presence and contact handling below.
                    if (includeSameUser && !wmsId.isNullOrEmpty() && CommonUtil.isSameUser(cliqUser, wmsId)) {
                        val contact = getSameUserContact(cliqUser, chatId, searchStr)
                        contact?.let {
                            list.add(it)
                        }
                        continue
                    }
                    // zuid and wmsId are read from the same ZUID column; zcm.* comes first, so
                    // that name resolves to the member table's ZUID, not the aliased contact ZUID.
                    val zuid = cursor.getStringOrDefault("ZUID", null)
                    val email =
                        cursor.getStringOrDefault("EMAIL", null)
                            ?: ""
                    val fullName =
                        cursor.getStringOrDefault("zohocontacts_v2_FULL_NAME", null)
                    val cliqName =
                        cursor.getStringOrDefault("DNAME", null)
                    val dname =
                        cursor.getStringOrDefault("zohocontacts_v2_DNAME", null)
                    val firstname =
                        cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME", null)
                    val lastname =
                        cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME", null)
                    val firstnameFromWMS =
                        cursor.getStringOrDefault("zohocontacts_v2_FIRST_NAME_FROM_WMS", null)
                    val lastnameFromWMS =
                        cursor.getStringOrDefault("zohocontacts_v2_LAST_NAME_FROM_WMS", null)
                    val displayNamFromWMS =
                        cursor.getStringOrDefault("zohocontacts_v2_DISPLAY_NAME_FROM_WMS", null)
                    val nickName =
                        cursor.getStringOrDefault("zohocontacts_v2_NICK_NAME", null)

                    // The final display name is chosen from these candidates by the user-name
                    // configuration; cliqName, the member table's own DNAME, is passed last.
                    val name =  getFinalResolvedDName(
                        userNameConfig,
                        firstnameFromWMS,
                        lastnameFromWMS,
                        displayNamFromWMS,
                        firstname,
                        lastname,
                        fullName,
                        dname,
                        nickName,
                        cliqName
                    )
                    val orgId = cursor.getString(cursor.getColumnIndexOrThrow("ZOID"))
                    // A null contact SCODE, meaning there is no matching contact row, becomes -10,
                    // so the presence block below runs for such members.
                    val statuscode = if (cursor.isNull(cursor.getColumnIndexOrThrow("zohocontacts_v2_SCODE"))) {
                        -10
                    } else {
                        cursor.getInt(cursor.getColumnIndexOrThrow("zohocontacts_v2_SCODE"))
                    }
                    val stype = cursor.getInt(cursor.getColumnIndexOrThrow("zohocontacts_v2_STYPE"))
                    // Presence is collected only when the contact gives no positive-or-zero status
                    // and org presence is on. For example, a member with no contact row gets
                    // statuscode -10 and, if user_presence_v2 has a row for them, an entry in map
                    // keyed by up_ZUID.
                    if(statuscode < 0 && orgPresenceEnabled) {
                        val uZuid = cursor.getString(cursor.getColumnIndexOrThrow("up_ZUID"))
                        val uStatusCode = if (cursor.isNull(cursor.getColumnIndexOrThrow("up_SCODE"))) {
                            null
                        } else {
                            cursor.getInt(cursor.getColumnIndexOrThrow("up_SCODE"))
                        }
                        val uStype = cursor.getInt(cursor.getColumnIndexOrThrow("up_STYPE"))
                        val uSmsg = cursor.getString(cursor.getColumnIndexOrThrow("up_SMSG"))
                        val uLastSeenTime = cursor.getString(cursor.getColumnIndexOrThrow("up_LAST_SEEN_TIME"))
                        val uOrgId = cursor.getString(cursor.getColumnIndexOrThrow("up_ZOID"))
                        val uModifiedTime = cursor.getString(cursor.getColumnIndexOrThrow("up_MODIFIED_TIME"))
                        if (uZuid.isNullOrEmpty().not()) {
                            // Missing or unparsable times become -1 through ZCUtil.getLong's
                            // default.
                            val lastSeenTime = ZCUtil.getLong(uLastSeenTime, -1)
                            val modifiedTime = ZCUtil.getLong(uModifiedTime, -1)
                            val presence = TemporaryUserPresence(uZuid, uOrgId, uStatusCode, uStype, uSmsg, lastSeenTime, modifiedTime)
                            map.put(uZuid, presence)
                        }
                    }

                    // Members with a ZUID become a Contact that carries the contact status; other
                    // rows go through the invite lookup below.
                    if (zuid != null && zuid.isNotEmpty()) {
                        val contact = Contact(
                            wmsId,
                            orgId,
                            name,
                            email,
                            statuscode, stype, chatId
                        )
                        // A search text of only whitespace or control characters counts as no
                        // filter, because trim removes every char at or below space.
                        if (searchStr != null && searchStr.trim { it <= ' ' }.isNotEmpty()) {
                            var isContactAdded = false
                            // The resolved name and the member table's DNAME are both searched,
                            // case-insensitively.
                            if (name.contains(searchStr, ignoreCase = true) || (cliqName != null && cliqName.contains(
                                    searchStr, ignoreCase = true
                                ))
                            ) {
                                isContactAdded = true
                                list.add(contact)
                            }
                            // isContactAdded prevents a contact that matched by name from being
                            // added a second time by email. Email is only searched when email
                            // visibility is enabled.
                            if(!isContactAdded && emailVisibilityEnabled && email.lowercase(Locale.getDefault())
                                .contains(searchStr.lowercase(Locale.getDefault()))){
                                list.add(contact)
                            }
                        } else {
                            list.add(contact)
                        }
                    } else {
                        // Add user as a contact , if email exists on contactinvite table
                        val inviteCursor = CursorUtility.executeQuery(
                            cliqUser,
                            "zohocontactinvite",
                            arrayOf("EMAIL"),
                            "ZUID=?",
                            arrayOf(wmsId.toString()),
                            null,
                            null,
                            null,
                            null
                        )
                        if (inviteCursor.moveToNext()) {
                            val inviteEmail = inviteCursor.getString(inviteCursor.getColumnIndexOrThrow("EMAIL"))
                            // The invitee is built with the signed-in user's org id and the invite
                            // email, and its last argument is null.
                            val contact = Contact(
                                wmsId,
                                cliqUser.orgid,
                                name,
                                inviteEmail,
                                null
                            )
                            if (searchStr != null && searchStr.trim { it <= ' ' }.isNotEmpty()) {
                                var isContactAdded = false
                               // The same name-then-email rule as above applies, but only the
                               // resolved name is searched, not cliqName.
                               if (name.lowercase(Locale.getDefault())
                                        .contains(searchStr.lowercase(Locale.getDefault()))
                                ){
                                   isContactAdded = true
                                   list.add(contact)
                               }
                               if (!isContactAdded  && emailVisibilityEnabled && inviteEmail.lowercase(Locale.getDefault())
                                       .contains(searchStr.lowercase(Locale.getDefault()))
                               ) {
                                list.add(contact)
                               }
                            } else {
                                list.add(contact)
                            }
                        } else {
                            // With neither a ZUID nor an invite row, the member is still listed
                            // under the row's own values, and only the name can match a search.
                            val contact = Contact(
                                wmsId,
                                orgId,
                                name,
                                email,
                                chatId
                            )
                            if (searchStr != null && searchStr.trim { it <= ' ' }.isNotEmpty()) {
                                if (name.lowercase(Locale.getDefault())
                                        .contains(searchStr.lowercase(Locale.getDefault()))
                                ) {
                                    list.add(contact)
                                }
                            } else {
                                list.add(contact)
                            }
                        }
                        // Closed after each row, since a new invite cursor is opened for every
                        // member that takes this branch.
                        inviteCursor.close()
                    }
                }

                // Guest members of the chat
                val guestCursor = CursorUtility.executeQuery(
                    cliqUser,
                    "guestchatmembers",
                    null,
                    "CHATID= ?",
                    arrayOf(chatId),
                    null,
                    null,
                    null,
                    null
                )
                while (guestCursor.moveToNext()) {
                    val guestChatMember = GuestChatMember.getGuestDetails(guestCursor)
                    // Guests are matched on name or email with no email-visibility check, unlike
                    // regular members.
                    if (searchStr != null && searchStr.trim { it <= ' ' }.isNotEmpty()) {
                        if (guestChatMember.name.lowercase(Locale.getDefault()).contains(searchStr.lowercase(Locale.getDefault()))
                            || guestChatMember.email.lowercase(Locale.getDefault())
                                .contains(searchStr.lowercase(Locale.getDefault()))
                        ) {
                            list.add(guestChatMember)
                        }
                    } else {
                        list.add(guestChatMember)
                    }
                }
                guestCursor.close()
            }

            // If CustomComparator throws, the sort is retried by name; if that also fails, the
            // list is returned in query order.
            if (list.isNotEmpty()) {
                try {
                    Collections.sort(list, CustomComparator(cliqUser))
                } catch (ex: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                    try {
                        Collections.sort(list, CustomNameComparator())
                    } catch (exp: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(exp))
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure is logged, and whatever was collected up to that point is still
            // returned.
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(ex)
            )
        } finally {
            // Closing is guarded separately, so a failed close cannot hide the result.
            try { cursor?.close() } catch (ex: Exception) {
                Log.e(
                    "ZohoCliq",
                    Log.getStackTraceString(ex)
                )
            }
        }
        return Pair(list,map)
    }

    /**
     * Calls getChatMembers with includeSameUser false and also drops any member whose wmsid equals
     * the user's zuid, so the signed-in user is never suggested.
     */
    fun getChatMembersSuggestion(cliqUser: CliqUser, searchStr: String?, chatId: String): ArrayList<MentionSuggestion> {
        val list = ArrayList<MentionSuggestion>()
        // The presence map in the returned pair is ignored here.
        getChatMembers(cliqUser, searchStr, chatId, false).first.forEach { member ->
            if (member.wmsid != cliqUser.zuid) {
                list.add(
                    MentionSuggestion(
                        1,
                        0,
                        email = member.email,
                        zuid = member.wmsid,
                        dName = member.name,
                        chid = chatId,
                        isGuest = member is GuestChatMember
                    )
                )
            }
        }
        return list
    }

    /**
     * Name ordering applies only between members with equal scode; members with different scodes
     * compare as 0 and keep their relative order in the stable sort. Within one scode, a name
     * equal to "you" in any case sorts first.
     */
    class CustomNameComparator : Comparator<ChatMember> {
        override fun compare(o1: ChatMember, o2: ChatMember): Int {
            return if (o1.scode == o2.scode) {
                if ("you".equals(o1.name, true)) {
                    -1
                } else {
                    if ("you".equals(o2.name, true)) {
                        1
                    } else {
                        o1.name.compareTo(o2.name, ignoreCase = true)
                    }
                }
            } else {
                0
            }
        }
    }

    /**
     * Builds the signed-in user's own entry, named by the localized chat_sender_you string, or
     * returns null when a non-blank search does not appear in that name.
     */
    private fun getSameUserContact(
        cliqUser: CliqUser,
        chatId: String,
        searchStr: String?
    ): ChatMember? {
        val sharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The status is read from per-user shared preferences, with "0" as the default when
        // nothing is stored.
        var statuscode = ZCUtil.getInteger(sharedPreference.getString("statuscode", "0"))
        val emailId = ZCUtil.getEmailID(cliqUser)
        // An invisible status is reported as 0, so the user's own entry does not expose the
        // invisible code.
        if (statuscode == Status.INVISIBLE.statusCode) {
            statuscode = 0
        }
        val name = CliqSdk.appContext.resources.getString(R.string.chat_sender_you)
        return if (searchStr != null && searchStr.trim { it <= ' ' }.isNotEmpty()) {
            // startsWith implies contains, so in effect the entry is returned exactly when the
            // lowercased name contains the lowercased search text.
            if (name.lowercase(Locale.getDefault()).startsWith(searchStr.lowercase(Locale.getDefault())) || name.lowercase(Locale.getDefault())
                    .contains(searchStr.lowercase(Locale.getDefault()))
            ) {
                if (name.lowercase(Locale.getDefault()).contains(searchStr.lowercase(Locale.getDefault()))) {
                    Contact(
                        cliqUser.zuid,
                        cliqUser.orgid,
                        name,
                        emailId,
                        statuscode,
                        4,
                        chatId
                    )
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            // With no search text, the entry is always built, using the same stored status, the
            // value 4 and the given chatId.
            Contact(
                cliqUser.zuid,
                cliqUser.orgid,
                name,
                emailId,
                statuscode,
                4,
                chatId
            )
        }
    }

    // Orders the current user first, then members by status code; returns 0 on failure
    class CustomComparator (private val cliqUser: CliqUser) : Comparator<ChatMember> {
        /**
         * The signed-in user always sorts first. Next, members whose scode is above 0 and not 4
         * come before those with scode at or below 0 or equal to 4. Within the first group a lower
         * scode comes first, for example 1 before 3. Within the second group, 4 comes before 0 and
         * 0 comes before negative codes. Among negative codes the lower one comes first, so -10
         * comes before -1.
         */
        override fun compare(o1: ChatMember, o2: ChatMember): Int {
            return try {
                when {
                    CommonUtil.isSameUser(cliqUser,o1.wmsid) -> {-1}
                    CommonUtil.isSameUser(cliqUser, o2.wmsid) -> {1}
                    (o1.scode <= 0 || o1.scode == 4)
                        && o2.scode > 0 && o2.scode != 4 -> { 1 }
                    o1.scode > 0 && o1.scode != 4 &&
                        (o2.scode <= 0 || o2.scode == 4)-> { -1 }
                    o1.scode > o2.scode -> {
                        if (o1.scode == 0 || o1.scode == 4)
                            -1
                        else
                            1
                    }
                    o1.scode < o2.scode -> {
                        if (o2.scode == 0 || o2.scode == 4)
                            1
                        else
                            -1
                    }
                    else -> 0
                }
            } catch (ex: Exception) {
                // Returning 0 on an error treats the pair as equal, so one failed comparison does
                // not abort the whole sort.
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                0
            }
        }
    }
}
